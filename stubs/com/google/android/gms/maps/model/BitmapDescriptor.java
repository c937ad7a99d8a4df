/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (see SupportMapFragment): a default marker
 * of one hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    @Override
    public String toString() {
        return "hue " + hue;
    }
}
