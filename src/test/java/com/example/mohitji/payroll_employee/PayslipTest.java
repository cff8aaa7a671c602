/*
 * Opens the employee and driver payslip screens and checks that they start on the current month.
 * It picks last month through the month dialog and checks the figures and allowance rows, then
 * picks a month with no payslip and checks that the figures drop to zero and the rows clear. A
 * load counts as done when a new progress dialog has appeared and closed, so each test saves the
 * current dialog before asking for another month.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Spinner;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PayslipTest extends AppTest {
    static final YearMonth LAST_MONTH = YearMonth.now().minusMonths(1);
    /** The label of the month a payslip screen opens on: the current one. */
    static final String THIS_MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("MMM, yyyy", Locale.US));
    /** The month after LAST_MONTH in LAST_MONTH's year, which has no payslip. */
    static final int NO_PAYSLIP = LAST_MONTH.getMonthValue() % 12 + 1;

    /** Picks a month (0 for none) and the year in the month dialog and asks for that payslip. */
    static void choose(View filter, int month) {
        filter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.month)).setSelection(month);
        ((Spinner) dialog.findViewById(R.id.year)).setSelection(LAST_MONTH.getYear() - 1899);
        dialog.findViewById(R.id.btnSlip).performClick();
    }

    /** Waits for the load that shows a new progress dialog to end. */
    static void loaded(Callable<ProgressDialog> progress, ProgressDialog before) throws Exception {
        // Comparing by identity means only a dialog other than before counts, so a dialog left
        // over from the last load can't end the wait early; null lets the first load match.
        waitFor(() -> progress.call() != before && !progress.call().isShowing());
    }

    @Test
    public void theEmployeesPayslipShowsTheMonthsFiguresAndOneRowPerAllowance() throws Exception {
        logIn("E100", "101", "other");
        final PayslipActivity a = Robolectric.setupActivity(PayslipActivity.class);
        loaded(() -> a.progressDialog, null);
        assertEquals(THIS_MONTH, a.dateTxt.getText().toString());
        // Month 0 is no month, so this only raises the Select Month alert and starts no load,
        // which is why first is read afterwards.
        choose(a.filter, 0);
        sweet("Select Month");
        ProgressDialog first = a.progressDialog;
        choose(a.filter, LAST_MONTH.getMonthValue());
        loaded(() -> a.progressDialog, first);
        assertEquals(" $ 3660", a.netSalary.getText().toString());
        assertEquals(" $ 3690", a.grossSalary.getText().toString());
        // Unlike the other amounts, the overtime keeps its .0, so these assertions also fix how
        // each field is formatted.
        assertEquals(" $ 190.0", a.overtimeSalary.getText().toString());
        assertEquals(2, a.allowanceLL.getChildCount());
        ProgressDialog withPayslip = a.progressDialog;
        choose(a.filter, NO_PAYSLIP);
        loaded(() -> a.progressDialog, withPayslip);
        assertEquals(" $ 0", a.netSalary.getText().toString());
        assertEquals(0, a.allowanceLL.getChildCount());
    }

    @Test
    public void theDriversPayslipAddsTheTripsItsAllowanceAndHalfHoursOfOvertime() throws Exception {
        logIn("D200", "201", "driver");
        final DriverPayslipActivity a = Robolectric.setupActivity(DriverPayslipActivity.class);
        loaded(() -> a.progressDialog, null);
        assertEquals(THIS_MONTH, a.dateTxt.getText().toString());
        ProgressDialog first = a.progressDialog;
        choose(a.filter, LAST_MONTH.getMonthValue());
        loaded(() -> a.progressDialog, first);
        assertEquals(" $ 2152.5", a.netSalary.getText().toString());
        assertEquals(" $ 112.5", a.overtimeSalary.getText().toString());
        assertEquals(" $ 900", a.tripAmount.getText().toString());
        assertEquals(" $ 10 %", a.driverPercentage.getText().toString());
        assertEquals(1, a.allowanceLL.getChildCount());
        ProgressDialog withPayslip = a.progressDialog;
        choose(a.filter, NO_PAYSLIP);
        loaded(() -> a.progressDialog, withPayslip);
        assertEquals(" $ 0", a.netSalary.getText().toString());
        assertEquals(0, a.allowanceLL.getChildCount());
    }
}
