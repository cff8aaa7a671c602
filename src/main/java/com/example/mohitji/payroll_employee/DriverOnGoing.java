/*
 * Overrides DriverPending's keep test: a task passes on working_status "1", whatever its status.
 */
package com.example.mohitji.payroll_employee;

/**
 * The driver's trips under way.
 */
public class DriverOnGoing extends DriverPending {

    @Override
    boolean keep(DriverTasksGetSet task) {
        return task.getWorking_status().equals("1");
    }
}
