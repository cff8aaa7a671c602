/*
 * Applies the saved language to the app's resources, makes sure six runtime permissions are held
 * and then routes the user. If every permission is already granted, it waits three seconds on a
 * background thread before opening the driver tasks screen, the shift tasks screen or
 * registration, depending on whether the session is logged in and on its type. Otherwise it asks
 * for the permissions and routes from the result callback without the wait. Either path finishes
 * this activity, so back never returns to it.
 */
package com.example.mohitji.payroll_employee;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Main2Activity extends AppCompatActivity {
    UserSessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        session=new UserSessionManager(getApplicationContext());
        Resources res;
        DisplayMetrics dm;
        Configuration conf;
        // This runs before setContentView so the layout's strings are inflated in the chosen
        // locale; the language code is the one MainActivity stored in the session.
        res = getResources();
        // Applies the stored language to the app's resources
        dm = res.getDisplayMetrics();
        conf = res.getConfiguration();
        conf.setLocale(new Locale(session.getlanguage()));

        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_main2);
        // Request code 1 is the only code used, and onRequestPermissionsResult doesn't check it.
        String[] perarr={Manifest.permission.INTERNET,Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        if (checkPermission()) {

            // The outer thread only starts the inner one, which sleeps 3000 ms off the UI thread
            // and then routes.
            Thread th = new Thread() {
                public void run() {
                    try {
                        Thread th = new Thread() {
                            public void run() {
                                try {

                                    sleep(3000);
                                    if (session.isUserLoggedIn())
                                    {

                                        // A logged-in session whose type is exactly "driver" opens
                                        // the driver screen; every other logged-in type opens the
                                        // shift tasks screen.
                                        if (session.getType().equals("driver")) {
                                            startActivity(new Intent(Main2Activity.this, DriverTasksActivity.class));
                                        } else {
                                            startActivity(new Intent(Main2Activity.this, TasksShiftsActivity.class));
                                        }
                                    }
                                    else {
                                        startActivity(new Intent(Main2Activity.this, RegisterActivity.class));
                                    }
                                    finish();

                                } catch (Exception ex) {
                                    ex.getStackTrace();
                                }
                            }
                        };
                        th.start();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            th.start();
        } else {
            ActivityCompat.requestPermissions(Main2Activity.this, perarr, 1);
        }

    }
    /**
     * Checks the six permissions one by one through the application context and returns true only
     * when all are granted; a single missing grant sends onCreate to the request path.
     */
    private boolean checkPermission() {

        String perm = "android.permission.CAMERA";
        int res = getApplicationContext().checkCallingOrSelfPermission(perm);

        String perm2 = "android.permission.ACCESS_NETWORK_STATE";
        int res2 = getApplicationContext().checkCallingOrSelfPermission(perm2);

        String perm3 = "android.permission.INTERNET";
        int res3 = getApplicationContext().checkCallingOrSelfPermission(perm3);

        String perm4 = "android.permission.READ_PHONE_STATE";
        int res4 = getApplicationContext().checkCallingOrSelfPermission(perm4);

        String perm5 = "android.permission.ACCESS_COARSE_LOCATION";
        int res5 = getApplicationContext().checkCallingOrSelfPermission(perm5);

        String perm6 = "android.permission.ACCESS_FINE_LOCATION";
        int res6 = getApplicationContext().checkCallingOrSelfPermission(perm6);

        return (res == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED &&
                res3 == PackageManager.PERMISSION_GRANTED&&res4 == PackageManager.PERMISSION_GRANTED&&
                res5==PackageManager.PERMISSION_GRANTED&&res6==PackageManager.PERMISSION_GRANTED);


    }
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull  String[] permissions,
                                           @NonNull  int[] grantResults) {
        // Goes on only when all six were granted; a denied or cancelled request closes the app,
        // which asks again at its next start.
        boolean granted = grantResults.length == 6;
        // For example, six results with one denial leave granted false, and fewer than six results
        // fail the length check before the loop runs.
        for (int result : grantResults)
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // Routes the same way as the delayed path in onCreate, but without the three-second
            // wait.
            Thread th = new Thread() {
                public void run() {
                    try {
                        if (session.isUserLoggedIn()) {
                            if (session.getType().equals("driver")) {
                                startActivity(new Intent(Main2Activity.this, DriverTasksActivity.class));
                            } else {
                                startActivity(new Intent(Main2Activity.this, TasksShiftsActivity.class));
                            }
                        } else {
                            startActivity(new Intent(Main2Activity.this, RegisterActivity.class));
                        }
                        finish();

                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            th.start();
        } else {
            finish();
        }
    }
}
