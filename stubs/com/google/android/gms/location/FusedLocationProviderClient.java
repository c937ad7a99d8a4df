/*
 * Stand-in for Google Play services' FusedLocationProviderClient (see LocationServices): the last
 * location is the newest last-known fix of the platform's LocationManager, or null when it has none.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
        }
        return Tasks.forResult(newest);
    }
}
