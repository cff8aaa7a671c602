/*
 * Wraps the system LocationManager and asks it for a cached position on every call; it never
 * requests location updates of its own.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from GPS or else the network; 0 when there is none. Each call
 * reads it anew.
 */
public class GPSTracker {
    LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    Location getLocation() {
        // Without location permission this call throws a SecurityException.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }

    /**
     * Latitude and longitude are read in separate calls, so a fix that arrives in between can pair
     * coordinates from two different positions.
     */
    public double getLatitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
