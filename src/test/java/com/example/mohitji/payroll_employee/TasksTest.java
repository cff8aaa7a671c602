/*
 * Checks the task screens with E100 logged in. The home tabs split the day's tasks by status, and
 * a completed task moves to the completed tab after a resume. The tasks screen splits pending and
 * rejected tasks and shows its empty notice for a day a week away. Each drawer row opens its
 * screen, and the last one logs out.
 */
package com.example.mohitji.payroll_employee;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TasksTest extends AppTest {

    @Test
    public void theHomeShowsTheDaysTasksInTheirTabsAndACompletedOneMoves() throws Exception {
        logIn("E100", "101", "other");
        ActivityController<TasksShiftsActivity> home = Robolectric.buildActivity(TasksShiftsActivity.class).setup();
        final TasksShiftsActivity a = home.get();
        waitFor(() -> a.viewPager.getAdapter() != null);
        PendingFragment pending = page(a.viewPager, 0);
        assertEquals(asList("Pending", "Available", "Unavailable"), rows(pending.taskList, R.id.title));
        RejectedFragment completed = page(a.viewPager, 1);
        assertEquals(asList("Completed"), rows(completed.taskList, R.id.title));

        // The first pending row is clicked through its own view; the server check below assumes it
        // opens the first row of server.tasks.
        pending.taskList.getAdapter().getView(0, null, pending.taskList).performClick();
        assertEquals(4, app.getShiftAl().size());
        TaskSinglePageActivity task = Robolectric.buildActivity(TaskSinglePageActivity.class, next()).setup().get();
        assertEquals("Count the stock", text(task.getWindow().getDecorView(), R.id.desc));
        task.complete.performClick();
        sweet("The task has been completed.").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // PayrollServer's CompleteTask sets a found task's status to "3", so this shows that the
        // request reached the server with the right task id.
        assertEquals("3", server.tasks.get(0).get("status"));

        final PagerAdapter before = a.viewPager.getAdapter();
        // Pausing and resuming reloads the tabs with a new adapter; waiting for the adapter to
        // change keeps the following reads off the old pages.
        home.pause().resume();
        waitFor(() -> a.viewPager.getAdapter() != before);
        completed = page(a.viewPager, 1);
        assertEquals(asList("Count the stock", "Close the month"), rows(completed.taskList, R.id.desc));
    }

    @Test
    public void theTasksScreenSplitsPendingAndRejectedAndAnEmptyDayShowsNoTasks() throws Exception {
        logIn("E100", "101", "other");
        final TasksNewActivity a = Robolectric.setupActivity(TasksNewActivity.class);
        waitFor(() -> a.viewPager.getAdapter() != null);
        PendingTasks pending = page(a.viewPager, 0);
        assertEquals(asList("Count the stock"), rows(pending.taskList, R.id.desc));
        assertEquals(asList("Pending"), rows(pending.taskList, R.id.statusText));
        RejectedTasks rejected = page(a.viewPager, 1);
        assertEquals(asList("Cover the front desk"), rows(rejected.taskList, R.id.desc));

        final PagerAdapter before = a.viewPager.getAdapter();
        a.filter.performClick();
        // The test relies on no task falling a week from today, so the pending tab shows notasks.
        pickDate(LocalDate.now().plusDays(7));
        waitFor(() -> a.viewPager.getAdapter() != before);
        pending = page(a.viewPager, 0);
        assertEquals(View.VISIBLE, pending.notasks.getVisibility());
    }

    @Test
    public void theDrawerRowsOpenTheScreensOfTheSwitchAndLogoutClearsTheSession() throws Exception {
        logIn("E100", "101", "other");
        WelcomeActivity a = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(asList("Tasks", "Apply Leave", "Payslip", "Leave List", "Shifts", "Accepted Tasks", "Change Language", "Logout"),
                rows(a.sideList, android.R.id.text1));
        String[] screens = {"TasksNewActivity", "ApplyLeave", "PayslipActivity", "LeaveListActivity", "TasksShiftsActivity",
                "AcceptedTasksActivity", "ChangeLanguage", "RegisterActivity"};
        // screens follows the row order asserted above, so row i must start screens[i]; Logout is
        // last, so the session stays valid for the earlier rows.
        for (int i = 0; i < screens.length; i++) {
            shadowOf(a.sideList).performItemClick(i);
            assertEquals(screens[i], started());
        }
        assertFalse(session.isUserLoggedIn());
    }
}
