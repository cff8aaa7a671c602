/*
 * Wraps the result string of the upload reply; sendImage counts "1" as success.
 */
package com.example.mohitji.payroll_employee;

public class resultGetSet {

    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
