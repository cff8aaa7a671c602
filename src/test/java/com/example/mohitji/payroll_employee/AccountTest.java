/*
 * Walks the profile, account and edit screens in order, each built from the intent the previous
 * one started. Each test then checks that the edit reaches the server and that the app returns to
 * the profile screen matching the user type.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends AppTest {

    @Test
    public void myAccountShowsTheDetailsAndAnEditedNameReachesTheServerAndTheProfile() throws Exception {
        logIn("E100", "101", "other");
        final UserProfileActivity profile = Robolectric.setupActivity(UserProfileActivity.class);
        // Waits until profile.name has been filled from the server's answer, before the account
        // button is pressed.
        waitFor(() -> profile.name != null);
        profile.account.performClick();
        // next() takes the intent that the click started, so this screen receives the extras the
        // profile screen put on it.
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class, next()).setup().get();
        View screen = account.getWindow().getDecorView();
        assertEquals("Alice Tan", text(screen, R.id.name));
        assertEquals("alice@acme.test", text(screen, R.id.email));
        assertEquals("91234567", text(screen, R.id.phone));

        account.findViewById(R.id.btnEdit).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next()).setup().get();
        ((TextInputLayout) edit.findViewById(R.id.lastName)).getEditText().setText("Lee");
        // Only the last name changed, and the server then holds "Alice Lee", so the first name was
        // kept and the two were joined with a space.
        edit.btnEdit.performClick();
        sweet("Your profile has been updated.").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("UserProfileActivity", started());
        assertEquals("Alice Lee", server.employees.get(0).get("name"));
        final UserProfileActivity again = Robolectric.setupActivity(UserProfileActivity.class);
        // A new profile screen fetches the data again, so the change must come from the server
        // rather than from the earlier activity.
        waitFor(() -> again.userName1.getText().toString().equals("Alice Lee"));
    }

    @Test
    public void aDriverKeepsEveryPartOfTheLastNameAndReturnsToTheDriverProfile() throws Exception {
        logIn("D200", "201", "driver");
        // A three-word name checks that everything after the first word becomes the last name.
        server.employees.get(1).put("name", "David Wei Lim");
        final DriverProfileActivity profile = Robolectric.setupActivity(DriverProfileActivity.class);
        waitFor(() -> profile.name != null);
        profile.account.performClick();
        Robolectric.buildActivity(UserAccountActivity.class, next()).setup().get().findViewById(R.id.btnEdit).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next()).setup().get();
        assertEquals("Wei Lim", ((TextInputLayout) edit.findViewById(R.id.lastName)).getEditText().getText().toString());
        // Submitted unchanged, the name must reach the server whole as "David Wei Lim".
        edit.btnEdit.performClick();
        sweet("Your profile has been updated.").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("David Wei Lim", server.employees.get(1).get("name"));
        assertEquals("DriverProfileActivity", started());
    }
}
