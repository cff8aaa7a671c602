/*
 * Overrides DriverPending's keep test: a task passes only with status "1" and working_status "0".
 */
package com.example.mohitji.payroll_employee;

/**
 * The driver's accepted tasks that have not started.
 */
public class DriverApproved extends DriverPending {

    @Override
    boolean keep(DriverTasksGetSet task) {
        return task.getStatus().equals("1") && task.getWorking_status().equals("0");
    }
}
