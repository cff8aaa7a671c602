/*
 * Carries one driver task row from the driverTasks call, as kept in GlobalVariables.driverTasks.
 * Each getter and setter returns or stores its field unchanged, with no parsing or checks.
 */
package com.example.mohitji.payroll_employee;

public class DriverTasksGetSet {

    /**
     * Every value is a String, including amounts, percentages and counts such as total_trip. Code
     * doing arithmetic must parse it first and allow for null when a field was never set.
     */
    String id,trip_date_time,single_trip_amount,total_trip,parking_allowance,room_allowance,incentive,vehicle,destination,additional_allowance,additional_deduction,driver_salary,amount_percen,status,working_status,result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The trip time stays as the text received; nothing here turns it into a date.
     */
    public String getTrip_date_time() {
        return trip_date_time;
    }

    public void setTrip_date_time(String trip_date_time) {
        this.trip_date_time = trip_date_time;
    }

    /**
     * single_trip_amount, parking_allowance, room_allowance and the other money fields get no
     * conversion here, so their text reaches the screen exactly as stored.
     */
    public String getSingle_trip_amount() {
        return single_trip_amount;
    }

    public void setSingle_trip_amount(String single_trip_amount) {
        this.single_trip_amount = single_trip_amount;
    }

    public String getTotal_trip() {
        return total_trip;
    }

    public void setTotal_trip(String total_trip) {
        this.total_trip = total_trip;
    }

    public String getParking_allowance() {
        return parking_allowance;
    }

    public void setParking_allowance(String parking_allowance) {
        this.parking_allowance = parking_allowance;
    }

    public String getRoom_allowance() {
        return room_allowance;
    }

    public void setRoom_allowance(String room_allowance) {
        this.room_allowance = room_allowance;
    }

    public String getIncentive() {
        return incentive;
    }

    public void setIncentive(String incentive) {
        this.incentive = incentive;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAdditional_allowance() {
        return additional_allowance;
    }

    public void setAdditional_allowance(String additional_allowance) {
        this.additional_allowance = additional_allowance;
    }

    public String getAdditional_deduction() {
        return additional_deduction;
    }

    public void setAdditional_deduction(String additional_deduction) {
        this.additional_deduction = additional_deduction;
    }

    public String getDriver_salary() {
        return driver_salary;
    }

    public void setDriver_salary(String driver_salary) {
        this.driver_salary = driver_salary;
    }

    public String getAmount_percen() {
        return amount_percen;
    }

    public void setAmount_percen(String amount_percen) {
        this.amount_percen = amount_percen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * working_status is a separate string from status; the setters keep each as given, without
     * relating one to the other.
     */
    public String getWorking_status() {
        return working_status;
    }

    public void setWorking_status(String working_status) {
        this.working_status = working_status;
    }
}
