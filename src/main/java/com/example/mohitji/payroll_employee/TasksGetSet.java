/*
 * Holds one task row as plain strings, with every value, including status and times, kept as text.
 * Setters exist for all eight fields, but getters only for id, start_time, description and status,
 * so the others can be set but not read back through this class.
 */
package com.example.mohitji.payroll_employee;

/**
 * One row of the employee's schedule from schedule_view.
 */
public class TasksGetSet {
    /**
     * All fields are package-private and stay null until a setter runs; code in the same package
     * can also read them directly.
     */
    String id,start_time,end_time,total_time,interval,description,assign_work,status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAssign_work(String assign_work) {
        this.assign_work = assign_work;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
