/*
 * Read-only, with latitude and longitude kept as the strings received rather than as numbers.
 */
package com.example.mohitji.payroll_employee;

/**
 * The answer of startDriverTrip: its status and the trip's start point.
 */
public class status_lat_lang_getSet {
    String status,lat,longi;

    public String getStatus() {
        return status;
    }

    public String getLat() {
        return lat;
    }

    public String getLongi() {
        return longi;
    }
}
