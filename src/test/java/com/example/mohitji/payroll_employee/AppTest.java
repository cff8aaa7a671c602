/*
 * Base class for the Robolectric tests. Before each test it starts a PayrollServer, points the
 * payroll.server system property at it and opens a session on the application, and it stops the
 * server afterwards. Helpers seed a login, drive dialogs and pagers, and use waitFor to run the
 * main looper until asynchronous server answers have been delivered.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import payrollstub.PayrollServer;

/**
 * Each test gets a fresh stand-in server, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    PayrollServer server;
    GlobalVariables app;
    UserSessionManager session;

    @Before
    public void startServer() throws Exception {
        server = new PayrollServer(0);
        // Set before any screen is created in the test, so calls made from those screens reach
        // this test's server.
        System.setProperty("payroll.server", server.baseUrl());
        app = (GlobalVariables) RuntimeEnvironment.getApplication();
        session = new UserSessionManager(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's record of a driver task. */
    Map<String, Object> serverTask(String id) {
        // A linear search by id that returns null when no task has that id.
        for (Map<String, Object> task : server.driverTasks)
            if (task.get("id").equals(id))
                return task;
        return null;
    }

    /** The session RegisterActivity stores for a seed user. */
    void logIn(String code, String loginId, String type) {
        // Writes the database name, employee id and login flag with code and type directly,
        // without going through the login screen.
        session.setDbName("payroll_demo");
        session.setEmpId(loginId);
        session.createUserLoginSession(true, code, type);
    }

    /** Runs the main looper until the condition holds, while background calls answer. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition first, then fails after 10 seconds; otherwise it runs pending
        // main-looper work so callbacks posted there execute, and sleeps 10 ms so background
        // threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The dialog last shown, once one with that title or text shows. */
    static SweetAlertDialog sweet(final String text) throws Exception {
        // Matches either the title or the content text, since a dialog may carry its message in
        // either one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && (text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())
                || text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText())));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the date in the date picker last shown. */
    static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1–12 and the dialog's months run 0–11, hence the minus one;
        // confirming fires the screen's date listener.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of a tab, once it shows. */
    @SuppressWarnings("unchecked")
    static <T> T page(ViewPager viewPager, int position) {
        // Moves without a smooth scroll, and idling lets the pager attach the fragment, so
        // instantiateItem returns that existing fragment instead of making a new one.
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) viewPager.getAdapter().instantiateItem(viewPager, position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view that shows this text, as a person finds it on the screen. */
    static View withText(View view, String text) {
        // Searches depth-first in child order and returns the first exact match, or null if none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static void click(Activity activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** The next screen started, once one was. */
    Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent; getNextStartedActivity removes
        // it from the queue, so each call yields the next screen started.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    String started() throws Exception {
        // The short class name starts with a dot, as in ".LeaveListActivity", and substring(1)
        // removes it.
        return next().getComponent().getShortClassName().substring(1);
    }

    /** The title (or other text) of each row of a list. */
    static List<String> rows(ListView list, int id) {
        List<String> rows = new ArrayList<>();
        // Builds each row with a null convertView, so every row is inflated fresh.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(text(list.getAdapter().getView(i, null, list), id));
        return rows;
    }
}
