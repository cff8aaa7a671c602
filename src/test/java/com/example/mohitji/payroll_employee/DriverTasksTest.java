/*
 * Tests the driver's task tabs, the task page's accept, start and end actions against the server,
 * and a start attempted offline. Each test logs in driver D200 and waits until the first load has
 * set the pager adapter. open then builds DriverTaskSinglePage for a position in the day's list.
 */
package com.example.mohitji.payroll_employee;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DriverTasksTest extends AppTest {

    static List<String> ids(Fragment tab) {
        List<String> ids = new ArrayList<>();
        // Any tab that is not a DriverPending is read through DriverRejected's list1.
        for (DriverTasksGetSet task : tab instanceof DriverPending ? ((DriverPending) tab).list1 : ((DriverRejected) tab).list1)
            ids.add(task.getId());
        return ids;
    }

    DriverTasksActivity driverTasks() throws Exception {
        logIn("D200", "201", "driver");
        final DriverTasksActivity a = Robolectric.setupActivity(DriverTasksActivity.class);
        waitFor(() -> a.viewPager.getAdapter() != null);
        return a;
    }

    /** DriverTaskSinglePage for the task at this index of the day's list. */
    static DriverTaskSinglePage open(int position) {
        // The position is passed as a string extra.
        Intent i = new Intent().putExtra("position", String.valueOf(position));
        return Robolectric.buildActivity(DriverTaskSinglePage.class, i).setup().get();
    }

    @Test
    public void theTabsHoldTheDaysTasksByStatusAndATapOpensThatVeryTask() throws Exception {
        final DriverTasksActivity a = driverTasks();
        // Each of the five tabs holds one of tasks 11 to 15.
        assertEquals(asList("11"), ids(page(a.viewPager, 0)));
        assertEquals(asList("12"), ids(page(a.viewPager, 1)));
        assertEquals(asList("13"), ids(page(a.viewPager, 2)));
        assertEquals(asList("14"), ids(page(a.viewPager, 3)));
        assertEquals(asList("15"), ids(page(a.viewPager, 4)));

        DriverApproved approved = page(a.viewPager, 1);
        // Tapping the row starts a screen, and that screen, built here from the intent, must show
        // task 12's destination.
        approved.taskList.getAdapter().getView(0, null, approved.taskList).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        DriverTaskSinglePage page = Robolectric.buildActivity(DriverTaskSinglePage.class, opened).setup().get();
        assertEquals("Jurong Port", page.destination.getText().toString());

        final PagerAdapter before = a.viewPager.getAdapter();
        // The calendar's first day is one month back, so the number of days from then to today,
        // plus one, indexes tomorrow; with 30 days between, the index is 31.
        int tomorrow = (int) ChronoUnit.DAYS.between(LocalDate.now().minusMonths(1), LocalDate.now()) + 1;
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(tomorrow).performClick();
        // Loading replaces the adapter, so a different adapter object signals that the new day has
        // arrived.
        waitFor(() -> a.viewPager.getAdapter() != before);
        assertEquals(asList("16"), ids(page(a.viewPager, 0)));
    }

    @Test
    public void acceptStartAndEndChangeTheServerAndOneTripRunsAtATime() throws Exception {
        driverTasks();
        open(0).accept.performClick();
        sweet("The task has been accepted.");
        assertEquals("1", serverTask("11").get("status"));

        open(1).start.performClick();
        // Task 13 is already under way, so starting task 12 is refused and its working_status
        // stays 0.
        sweet("Please end your previous trip first.");
        assertEquals("0", serverTask("12").get("working_status"));

        // Ending task 13 sets its working_status to 2, which allows task 12 to start.
        open(2).end.performClick();
        sweet("Your trip has ended.");
        assertEquals("2", serverTask("13").get("working_status"));

        open(1).start.performClick();
        SweetAlertDialog started = sweet("Your trip has started.");
        assertEquals("1", serverTask("12").get("working_status"));
        started.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        // Confirming opens the map with the start latitude the server returned.
        assertEquals("1.3329", map.getStringExtra("lati"));
        // A reopened page shows End for the trip that is now running.
        assertEquals(View.VISIBLE, open(1).end.getVisibility());
    }

    @Test
    public void aTripStartedOfflineStaysUnstarted() throws Exception {
        driverTasks();
        // Removes the active network before the start is tried.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(1).start.performClick();
        sweet("No Internet").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The local copy in GlobalVariables keeps working_status 0, so nothing was marked as
        // started.
        assertEquals("0", app.getDriverTasks().get(1).getWorking_status());
    }
}
