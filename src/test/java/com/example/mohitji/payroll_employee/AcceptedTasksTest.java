/*
 * Checks that AcceptedTasksActivity lists the employee's five tasks and shows today's day, month
 * and year and a status label on each row. It also checks that the date is left blank once a row's
 * start_time is changed to a date-only value.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AcceptedTasksTest extends AppTest {

    @Test
    public void theScheduleListsTheEmployeesTasksByDayWithTheirStatusAndNoOtherRowsDate() throws Exception {
        logIn("E100", "101", "other");
        final AcceptedTasksActivity a = Robolectric.setupActivity(AcceptedTasksActivity.class);
        // The adapter is set only after the server answers, so the test polls for it.
        waitFor(() -> a.listView.getAdapter() != null);
        assertEquals(5, a.listView.getAdapter().getCount());
        View row = a.listView.getAdapter().getView(1, null, a.listView);
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd")), text(row, R.id.date));
        // The month is formatted with Locale.US so the expected abbreviation does not depend on
        // the machine's locale.
        assertEquals(today.format(DateTimeFormatter.ofPattern("MMM", Locale.US)), text(row, R.id.month));
        assertEquals(String.valueOf(today.getYear()), text(row, R.id.year));
        assertEquals("Title 2", text(row, R.id.title));
        assertEquals("Accepted", text(row, R.id.statusText));
        assertEquals("Rejected", text(a.listView.getAdapter().getView(2, null, a.listView), R.id.statusText));

        ((AcceptedTaskAdapter) a.listView.getAdapter()).list.get(0).setStart_time("2026-12-16");
        // After row 0's start_time is edited in place, the row built again from the same list
        // shows an empty date.
        assertEquals("", text(a.listView.getAdapter().getView(0, null, a.listView), R.id.date));
    }
}
