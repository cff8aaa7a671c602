/*
 * Checks the start screens. A fresh install asks for a language before going on to the splash, the
 * splash sends each kind of user to their own screen once the permissions are granted, and a
 * denied permission closes it.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void aFreshInstallAsksForTheLanguageAndEnglishGoesOn() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        SweetAlertDialog d = sweet("Select Language / 选择语言");
        d.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("en", session.getlanguage());
        assertEquals("Main2Activity", started());
    }

    @Test
    public void theSplashOpensTheScreenOfWhoeverIsLoggedIn() throws Exception {
        // Granted up front so that the splash's destination depends on who is logged in.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Robolectric.setupActivity(Main2Activity.class);
        assertEquals("RegisterActivity", started());
        logIn("D200", "201", "driver");
        Robolectric.setupActivity(Main2Activity.class);
        assertEquals("DriverTasksActivity", started());
        logIn("E100", "101", "other");
        Robolectric.setupActivity(Main2Activity.class);
        assertEquals("TasksShiftsActivity", started());
    }

    @Test
    public void aDeniedPermissionClosesTheSplashInsteadOfGoingOn() throws Exception {
        Main2Activity a = Robolectric.setupActivity(Main2Activity.class);
        shadowOf(app).clearNextStartedActivities();
        // A new int array is all zero, which is PERMISSION_GRANTED, so only the sixth permission
        // is denied.
        int[] results = new int[6];
        results[5] = PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(1, new String[6], results);
        // The pause lets any delayed start happen before the check, so a null result means
        // something.
        Thread.sleep(200);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
