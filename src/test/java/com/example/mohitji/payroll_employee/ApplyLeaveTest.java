/*
 * Applies for leave about a month ahead, first without a reason and then with one, and checks the
 * result on the leave list.
 */
package com.example.mohitji.payroll_employee;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ApplyLeaveTest extends AppTest {

    @Test
    public void anAppliedLeaveShowsAsPendingAndAnEmptyReasonSendsNothing() throws Exception {
        logIn("E100", "101", "other");
        ApplyLeave a = Robolectric.setupActivity(ApplyLeave.class);
        a.startDate.performClick();
        // Start and end are 30 and 31 days ahead, so both dates lie in the future.
        pickDate(LocalDate.now().plusDays(30));
        a.endDate.performClick();
        pickDate(LocalDate.now().plusDays(31));
        a.findViewById(R.id.btnApply).performClick();
        sweet("Please enter a reason.");
        // The server still holds four leaves, so the attempt without a reason added nothing.
        assertEquals(4, server.leaves.size());

        a.reason.getEditText().setText("Wedding");
        a.findViewById(R.id.btnApply).performClick();
        sweet("Your leave has been applied.").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("LeaveListActivity", started());
        final LeaveListActivity list = Robolectric.setupActivity(LeaveListActivity.class);
        waitFor(() -> list.viewPager.getAdapter() != null);
        // Tab 0 holds the existing leave followed by the new one.
        assertEquals(asList("Medical check", "Wedding"), LeaveListTest.reasons(page(list.viewPager, 0)));
    }
}
