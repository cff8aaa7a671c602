/*
 * Holds an allowance's name and amount as two plain strings behind accessors; the amount stays
 * text and is never parsed here.
 */
package com.example.mohitji.payroll_employee;

/**
 * One allowance of a payslip.
 */
public class AllowanceGetSet {
    String name,amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
