/*
 * Covers the driver's trip map, cancelling a trip, periodic position uploads and the schedule
 * list. A simulated GPS fix and a driver login are set up before each test. Timing relies on
 * idling the main looper for five minutes of virtual time, then sleeping briefly so that any
 * upload the timer started reaches the server before it is checked.
 */
package com.example.mohitji.payroll_employee;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class DriverScreensTest extends AppTest {

    @Before
    public void placeTheDevice() {
        // Fixed at 1.3, 103.8, the values the map screen and the route uploads are expected to
        // show.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.3);
        here.setLongitude(103.8);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        logIn("D200", "201", "driver");
    }

    void cancelWith(String reason) {
        // The cancel dialog's view is its reason EditText; the positive button submits it, and
        // idling runs the result.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(reason);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTripScreenShowsBothPositionsAndCancellingNeedsAReasonAndStopsTheRoute() throws Exception {
        final DriverTasksActivity tasks = Robolectric.setupActivity(DriverTasksActivity.class);
        // Tasks are loaded first so that DriverTaskSinglePage can find the task at position 2,
        // which is task 13.
        waitFor(() -> tasks.viewPager.getAdapter() != null);
        Robolectric.buildActivity(DriverTaskSinglePage.class, new Intent().putExtra("position", "2")).setup();
        Intent trip = new Intent().putExtra("lati", "1.4382").putExtra("longi", "103.7890").putExtra("id", "13");
        MapRootActivity a = Robolectric.buildActivity(MapRootActivity.class, trip).setup().get();
        assertEquals("Trip start: 1.4382, 103.7890", text(a.getWindow().getDecorView(), R.id.startPoint));
        assertEquals("Your position: 1.3, 103.8", text(a.getWindow().getDecorView(), R.id.currentPoint));

        a.findViewById(R.id.btnCancel).performClick();
        // A reason made only of a space is refused, and task 13's working_status stays 1.
        cancelWith(" ");
        sweet("Please enter a reason.");
        assertEquals("1", serverTask("13").get("working_status"));

        a.findViewById(R.id.btnCancel).performClick();
        cancelWith("Flat tyre");
        sweet("The trip has been cancelled.").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // A real reason sets the task's status to 2 and stores the reason.
        assertEquals("2", serverTask("13").get("status"));
        assertEquals("Flat tyre", serverTask("13").get("reject_reason"));
        assertEquals("DriverTasksActivity", started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Thread.sleep(500);
        // Five virtual minutes later no route has been posted, so cancelling ended the periodic
        // uploads.
        assertNull(serverTask("13").get("route"));
    }

    @Test
    public void aTripUnderWaySendsTheDevicesPositionEveryFiveMinutesWhileItsPageIsOpen() throws Exception {
        final DriverTasksActivity tasks = Robolectric.setupActivity(DriverTasksActivity.class);
        waitFor(() -> tasks.viewPager.getAdapter() != null);
        ActivityController<DriverTaskSinglePage> page = Robolectric.buildActivity(DriverTaskSinglePage.class, new Intent().putExtra("position", "2")).setup();
        // Opening the page of a trip under way and idling for five minutes sends one position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> serverTask("13").get("route") != null);
        assertEquals(asList("1.3,103.8"), serverTask("13").get("route"));

        // After the page is left and destroyed, another five minutes adds nothing, so uploads stop
        // along with the page.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Thread.sleep(500);
        assertEquals(asList("1.3,103.8"), serverTask("13").get("route"));
    }

    @Test
    public void theScheduleListsTheDaysTasksAndAnotherDateReloads() throws Exception {
        final DriverScheduleActivity a = Robolectric.setupActivity(DriverScheduleActivity.class);
        waitFor(() -> a.taskList.getAdapter() != null);
        // Rows are numbered in order, so four tasks give "Title 1" to "Title 4".
        assertEquals(asList("Title 1", "Title 2", "Title 3", "Title 4"), rows(a.taskList, R.id.title));
        a.findViewById(R.id.filter).performClick();
        pickDate(LocalDate.now().plusDays(1));
        // The next day holds one task, while seven days on holds none and shows noTasks.
        waitFor(() -> a.taskList.getAdapter().getCount() == 1);
        assertEquals(asList("Audit the petty cash"), rows(a.taskList, R.id.desc));
        a.findViewById(R.id.filter).performClick();
        pickDate(LocalDate.now().plusDays(7));
        waitFor(() -> a.noTasks.getVisibility() == View.VISIBLE);
    }
}
