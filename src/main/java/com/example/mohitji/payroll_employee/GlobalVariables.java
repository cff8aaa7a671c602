/*
 * Keeps data shared between screens in the process's single Application object, reached by casting
 * getApplicationContext(), as DriverTasksActivity does for gv. Values live only in memory, so they
 * are lost when the process ends. Each list setter stores the reference it receives, so the caller
 * and later readers share one list.
 */
package com.example.mohitji.payroll_employee;

import android.app.Application;

import java.util.ArrayList;

/**
 * The cast in the activities works only if the manifest names this class as the application.
 */
public class GlobalVariables extends Application {
    /**
     * All fields start as null until some screen sets them.
     */
    String in_time,emp_name,emp_id,break_status,att_status,break_time,userImage;
    ArrayList<TaskShiftGetSet> taskAL,shiftAl;
    ArrayList<LeaveListGetSet> leaveAl;
    ArrayList<TasksNewGetSet> listTasks;
    /**
     * Replaced by DriverTasksActivity after each successful fetch, so it holds only the most
     * recently loaded day.
     */
    ArrayList<DriverTasksGetSet> driverTasks;

    public String getAtt_status() {
        return att_status;
    }

    public void setAtt_status(String att_status) {
        this.att_status = att_status;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getBreak_status() {
        return break_status;
    }

    public void setBreak_status(String break_status) {
        this.break_status = break_status;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getBreak_time() {
        return break_time;
    }

    public void setBreak_time(String break_time) {
        this.break_time = break_time;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public ArrayList<TaskShiftGetSet> getTaskAL() {
        return taskAL;
    }

    public void setTaskAL(ArrayList<TaskShiftGetSet> taskAL) {
        this.taskAL = taskAL;
    }

    public ArrayList<TaskShiftGetSet> getShiftAl() {
        return shiftAl;
    }

    public void setShiftAl(ArrayList<TaskShiftGetSet> shiftAl) {
        this.shiftAl = shiftAl;
    }

    public ArrayList<LeaveListGetSet> getLeaveAl() {
        return leaveAl;
    }

    public void setLeaveAl(ArrayList<LeaveListGetSet> leaveAl) {
        this.leaveAl = leaveAl;
    }

    public ArrayList<TasksNewGetSet> getListTasks() {
        return listTasks;
    }

    public void setListTasks(ArrayList<TasksNewGetSet> listTasks) {
        this.listTasks = listTasks;
    }

    public ArrayList<DriverTasksGetSet> getDriverTasks() {
        return driverTasks;
    }

    public void setDriverTasks(ArrayList<DriverTasksGetSet> driverTasks) {
        this.driverTasks = driverTasks;
    }
}
