/*
 * Has no setters, so its fields change only by reflection; a field whose name differs from the
 * response key stays null.
 */
package com.example.mohitji.payroll_employee;

/**
 * The profile from memberResult, filled by the Gson converter by field name.
 */
public class profileGetSet {
    String name,mobile,email,designation,remaining_leave,image;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getDesignation() {
        return designation;
    }

    public String getRemaining_leave() {
        return remaining_leave;
    }

    public String getImage() {
        return image;
    }
}
