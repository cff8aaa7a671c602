/*
 * Checks that the leave list's three tabs each hold one of E100's leaves, split by status. It then
 * checks that a date filter from 25 days ago to today empties the pending and third tabs and keeps
 * the second.
 */
package com.example.mohitji.payroll_employee;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeaveListTest extends AppTest {

    static List<String> reasons(Fragment tab) {
        List<String> reasons = new ArrayList<>();
        // Any tab that is not a PendingLeave is cast to RejectedLeave, so the second and third
        // tabs must be of that type or this throws.
        for (LeaveListGetSet leave : tab instanceof PendingLeave ? ((PendingLeave) tab).filtered : ((RejectedLeave) tab).filtered)
            reasons.add(leave.getReason());
        return reasons;
    }

    @Test
    public void theTabsSplitTheLeavesByStatusAndTheDatesNarrowThem() throws Exception {
        logIn("E100", "101", "other");
        final LeaveListActivity a = Robolectric.setupActivity(LeaveListActivity.class);
        waitFor(() -> a.viewPager.getAdapter() != null);
        assertEquals(asList("Medical check"), reasons(page(a.viewPager, 0)));
        assertEquals(asList("Family trip"), reasons(page(a.viewPager, 1)));
        assertEquals(asList("Conference"), reasons(page(a.viewPager, 2)));

        final PagerAdapter before = a.viewPager.getAdapter();
        a.filter.performClick();
        pickDate(LocalDate.now().minusDays(25));
        pickDate(LocalDate.now());
        // The filter swaps in a new adapter, so a change from the one saved before the click marks
        // the reload as done.
        waitFor(() -> a.viewPager.getAdapter() != before);
        PendingLeave pending = page(a.viewPager, 0);
        assertEquals(View.VISIBLE, pending.noLeave.getVisibility());
        assertEquals(asList("Family trip"), reasons(page(a.viewPager, 1)));
        assertEquals(asList(), reasons(page(a.viewPager, 2)));
    }
}
