/*
 * Robolectric shadow that answers Geocoder lookups from two static collections that a test fills.
 * Forward lookups find only the names put in named, and reverse lookups return the head of nearby
 * whatever the coordinates. Both collections outlive each test until reset is called.
 */
package com.cyledex.earthmap.gpslocation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Stands in for the geocoding service: names and places that a test gives it. */
@Implements(Geocoder.class)
public class GeocoderShadow {

    /**
     * Keyed by the exact query text, so a name that differs only in case or spacing finds nothing.
     */
    static final Map<String, Address> named = new HashMap<>();
    static final List<Address> nearby = new ArrayList<>();

    static Address place(String feature, String line, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(feature);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    static void reset() {
        named.clear();
        nearby.clear();
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        // Gives at most one address and ignores maxResults; an unknown name gives an empty list,
        // not null.
        if (named.containsKey(name)) found.add(named.get(name));
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Gives a copy of the first min(maxResults, size) entries, so maxResults 5 with one entry
        // gives that one entry.
        return new ArrayList<>(nearby.subList(0, Math.min(maxResults, nearby.size())));
    }
}
