/*
 * A plain holder of one task's strings. Gson matches JSON keys to these field names, so renaming a
 * field leaves it null.
 */
package com.example.mohitji.payroll_employee;

/**
 * One task of the day from showAllEmployeeTask, filled by the Gson converter by field name.
 * Status: 0 pending, 1 available, 2 unavailable, 3 completed.
 */
public class TaskShiftGetSet {
    String id,status,start_time,end_time,description,startTime1;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The only setter here; TaskSinglePageActivity uses it to mark a task "3" in the shared shift
     * list.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The task's full start date and time.
     */
    public String getStartTime1() {
        return startTime1;
    }
}
