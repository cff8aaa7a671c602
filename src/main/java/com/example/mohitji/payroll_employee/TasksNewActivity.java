/*
 * Reuses TasksShiftsActivity's loading, date filter and menu, and changes only the two fragments
 * and titles its pager adapter asks for.
 */
package com.example.mohitji.payroll_employee;

import android.support.v4.app.Fragment;

/**
 * The day's tasks as TasksShiftsActivity loads them, in the tabs PendingTasks (status 0) and
 * RejectedTasks (status 2).
 */
public class TasksNewActivity extends TasksShiftsActivity {

    @Override
    Fragment tab(int position) {
        return position == 0 ? new PendingTasks() : new RejectedTasks();
    }

    @Override
    String tabTitle(int position) {
        return getString(position == 0 ? R.string.Pending : R.string.Rejected);
    }
}
