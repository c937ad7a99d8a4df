package com.cyledex.earthmap.gpslocation;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the device around the app holds: a location fix and apps that open links or hear speech. */
class TestDevice {

    static void giveFix(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static void installApp(String action, String scheme) throws Exception {
        // Naming the package after the action gives each action its own component, and
        // addActivityIfNotPresent keeps a second install from adding it twice.
        ComponentName app = new ComponentName("com.example." + action, "App");
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity resolve only to filters that include the
        // DEFAULT category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null scheme leaves the filter without data, so it matches intents that carry no data.
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    static void installMaps() throws Exception {
        installApp(Intent.ACTION_VIEW, "http");
    }

    /** Lays a view out on a phone-sized screen, so that lists create their rows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
