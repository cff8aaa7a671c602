/*
 * Overrides DriverPending's keep test: a task passes on working_status "2", whatever its status.
 */
package com.example.mohitji.payroll_employee;

/**
 * The driver's finished trips.
 */
public class DriverCompleted extends DriverPending {

    @Override
    boolean keep(DriverTasksGetSet task) {
        return task.getWorking_status().equals("2");
    }
}
