package com.example.mohitji.payroll_employee;

/**
 * The element type of GlobalVariables' listTasks.
 */
public class TasksNewGetSet {
}
