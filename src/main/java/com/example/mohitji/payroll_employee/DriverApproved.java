package com.example.mohitji.payroll_employee;

/**
 * The driver's accepted tasks that have not started.
 */
public class DriverApproved extends DriverPending {

    @Override
    boolean keep(DriverTasksGetSet zz) {
        return zz.getStatus().equals("1") && zz.getWorking_status().equals("0");
    }
}
