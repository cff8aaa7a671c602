package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import java.time.YearMonth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PayslipTest extends AppTest {
    static final YearMonth LAST_MONTH = YearMonth.now().minusMonths(1);

    /** Picks a month (0 for none) and the year in the month dialog and asks for that payslip. */
    static void choose(View filter, int month) {
        filter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.month)).setSelection(month);
        ((Spinner) dialog.findViewById(R.id.year)).setSelection(LAST_MONTH.getYear() - 1899);
        dialog.findViewById(R.id.btnSlip).performClick();
    }

    @Test
    public void theEmployeesPayslipShowsTheMonthsFiguresAndOneRowPerAllowance() throws Exception {
        logIn("E100", "101", "other");
        final PayslipActivity a = Robolectric.setupActivity(PayslipActivity.class);
        waitFor(() -> !a.progressDialog.isShowing());
        choose(a.filter, 0);
        sweet("Select Month");
        choose(a.filter, LAST_MONTH.getMonthValue());
        waitFor(() -> a.netSalary.getText().toString().equals(" $ 3670"));
        assertEquals(" $ 3700", a.grossSalary.getText().toString());
        assertEquals(" $ 200", a.overtimeSalary.getText().toString());
        assertEquals(2, a.allowanceLL.getChildCount());
    }

    @Test
    public void theDriversPayslipAddsTheTripsAndItsAllowance() throws Exception {
        logIn("D200", "201", "driver");
        final DriverPayslipActivity a = Robolectric.setupActivity(DriverPayslipActivity.class);
        waitFor(() -> !a.progressDialog.isShowing());
        choose(a.filter, LAST_MONTH.getMonthValue());
        waitFor(() -> a.netSalary.getText().toString().equals(" $ 2130"));
        assertEquals(" $ 900", a.tripAmount.getText().toString());
        assertEquals(" $ 10 %", a.driverPercentage.getText().toString());
        assertEquals(1, a.allowanceLL.getChildCount());
    }
}
