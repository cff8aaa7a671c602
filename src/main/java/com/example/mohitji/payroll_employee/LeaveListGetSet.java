/*
 * Carries one leave as strings only, filled through its setters; id, user_name and total_day can
 * be set but have no getter here. Status is compared as text, so ApprovedLeave keeps only the
 * exact string "1".
 */
package com.example.mohitji.payroll_employee;

/**
 * One leave from showLeave. Status: 0 applied, 1 approved, 2 rejected.
 */
public class LeaveListGetSet {
    String id,user_name,indate,outdate,total_day,status,reason,rejectedFor;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public void setTotal_day(String total_day) {
        this.total_day = total_day;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRejectedFor() {
        return rejectedFor;
    }

    public void setRejectedFor(String rejectedFor) {
        this.rejectedFor = rejectedFor;
    }
}
