package com.example.mohitji.payroll_employee;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
        System.setProperty("payroll.server", server.baseUrl());
        app = (GlobalVariables) RuntimeEnvironment.getApplication();
        session = new UserSessionManager(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The session RegisterActivity stores for a seed user. */
    void logIn(String code, String loginId, String type) {
        session.setDbName("payroll_demo");
        session.setEmpId(loginId);
        session.createUserLoginSession(true, code, type);
    }

    /** Runs the main looper until the condition holds, while background calls answer. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The dialog last shown, once one with that title shows. */
    static SweetAlertDialog sweet(final String title) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The screen that was started last, once one was. */
    String started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getShortClassName().substring(1);
    }
}
