/*
 * A holder for a single status string, with a getter and a setter.
 */
package com.example.mohitji.payroll_employee;

public class StatusGetSet {
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
