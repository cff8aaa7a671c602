/*
 * Checks the profile screens against the payroll server: the employee's name, post and leave
 * balance, two camera uploads, the driver's profile and logout, and an unknown user who gets an
 * error toast on both profiles and on a saved edit. Uploads are seen through the server's images
 * map, whose E100 entry gets a newly decoded array on every upload.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    @Test
    public void theProfileShowsTheServersDataTheLeaveBalanceAndUploadsAPhoto() throws Exception {
        logIn("E100", "101", "other");
        final UserProfileActivity a = Robolectric.setupActivity(UserProfileActivity.class);
        waitFor(() -> a.userName1.getText().toString().equals("Alice Tan"));
        assertEquals("Accountant", a.position.getText().toString());
        click(a, "Leave Balance");
        assertEquals("You have 12 days of leave left.", sweet("Leave Balance").getContentText());

        // Two sizes give different bytes, and the server's image address ends in a hash of those
        // bytes, so the two addresses differ unless the hashes happen to collide.
        takePhoto(a, 8);
        String first = picture();
        takePhoto(a, 16);
        String second = picture();
        assertNotEquals(first, second);
        // Downloading the second address checks that the server hands back exactly the bytes it
        // stored for E100.
        try (InputStream in = new URL(second).openStream()) {
            assertArrayEquals(server.images.get("E100"), payrollstub.PayrollServer.readAll(in));
        }
    }

    void takePhoto(UserProfileActivity a, int size) throws Exception {
        // Saved by reference: a different reference afterwards, or any array where there was none,
        // means this upload arrived.
        final byte[] before = server.images.get("E100");
        a.uimage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camerall).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
        waitFor(() -> server.images.get("E100") != before);
    }

    /** The picture's address on a reopened profile. */
    String picture() throws Exception {
        // A new activity asks the server again, so the address reflects the latest upload rather
        // than what a was showing.
        final UserProfileActivity again = Robolectric.setupActivity(UserProfileActivity.class);
        waitFor(() -> again.list != null);
        return again.list.get(0).getImage();
    }

    @Test
    public void theDriverProfileShowsTheDriverAndLogoutClearsTheSession() throws Exception {
        logIn("D200", "201", "driver");
        final DriverProfileActivity a = Robolectric.setupActivity(DriverProfileActivity.class);
        waitFor(() -> a.userName1.getText().toString().equals("David Lim"));
        assertEquals("Driver", a.position.getText().toString());
        click(a, "Logout");
        assertFalse(session.isUserLoggedIn());
        assertEquals("RegisterActivity", started());
    }

    static void toldSomethingWentWrong() throws Exception {
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting means the next wait can only be ended by a new toast, not this one.
        ShadowToast.reset();
    }

    @Test
    public void aUserTheServerDoesNotKnowIsToldAndNoEditPassesForSaved() throws Exception {
        logIn("E999", "999", "other");
        Robolectric.setupActivity(UserProfileActivity.class);
        toldSomethingWentWrong();
        Robolectric.setupActivity(DriverProfileActivity.class);
        toldSomethingWentWrong();
        Intent i = new Intent().putExtra("name", "Nobody Here").putExtra("email", "n@acme.test").putExtra("phone", "1");
        Robolectric.buildActivity(EditProfileActivity.class, i).setup().get().btnEdit.performClick();
        toldSomethingWentWrong();
        // Nothing has been started, so the refused edit does not move on to another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
