/*
 * Stand-in for the Google Maps SDK's Marker (see SupportMapFragment): a marker on the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return options.title + " at " + options.position + " " + options.icon;
    }
}
