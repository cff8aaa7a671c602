/*
 * Drives the login form of RegisterActivity and checks its answers: the alerts for an empty field,
 * for no network and for each refusal the server can give, then the session and home screen set
 * for a driver and for an employee.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    /**
     * Fills company, user ID and password, then submits, so each call sends a fresh set of all
     * three.
     */
    void logIn(RegisterActivity a, String company, String code, String password) {
        ((TextInputLayout) a.findViewById(R.id.companyID)).getEditText().setText(company);
        ((TextInputLayout) a.findViewById(R.id.employeeId)).getEditText().setText(code);
        ((TextInputLayout) a.findViewById(R.id.password)).getEditText().setText(password);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void anEmptyFieldOrNoConnectionSendsNothing() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        logIn(a, "ACME", "", "secret");
        assertEquals("Please enter your user ID.", sweet("User ID").getContentText());
        // Clearing the active network makes the second, complete attempt stop at the connectivity
        // check instead of reaching the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn(a, "ACME", "E100", "secret");
        sweet("No Internet");
    }

    @Test
    public void theServerRefusesUnknownCompaniesBlockedAccountsAndWrongPasswords() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        // PayrollServer.login checks the company code before the employee, so NOPE is refused
        // whatever the user ID. E300 and E400 then fail on the active flag and on the expiry day,
        // and the wrong password gets the invalid-login answer.
        logIn(a, "NOPE", "E100", "secret");
        assertEquals("This company code is not registered.", sweet("Company Code").getContentText());
        logIn(a, "ACME", "E300", "secret");
        sweet("Account Deactivated");
        logIn(a, "ACME", "E400", "secret");
        sweet("Account Expired");
        logIn(a, "ACME", "E100", "wrong");
        sweet("Login Failed");
        assertEquals(false, session.isUserLoggedIn());
    }

    @Test
    public void aDriverAndAnEmployeeLandOnTheirHomeScreens() throws Exception {
        logIn(Robolectric.setupActivity(RegisterActivity.class), "ACME", "D200", "secret");
        assertEquals("DriverTasksActivity", started());
        assertEquals("driver", session.getType());
        assertEquals("201", session.getEmpId());
        assertEquals("payroll_demo", session.getDbName());
        logIn(Robolectric.setupActivity(RegisterActivity.class), "ACME", "E100", "secret");
        assertEquals("TasksShiftsActivity", started());
        assertEquals("other", session.getType());
        assertEquals("E100", session.getUserId());
    }
}
