/*
 * Overrides PendingLeave's keep test so that a leave passes only when its status is "1".
 */
package com.example.mohitji.payroll_employee;

/**
 * The approved leaves.
 */
public class ApprovedLeave extends PendingLeave {

    @Override
    boolean keep(LeaveListGetSet item) {
        return item.getStatus().equals("1");
    }
}
