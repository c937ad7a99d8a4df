/*
 * Stand-in for the Google Maps SDK's UiSettings (see SupportMapFragment).
 */
package com.google.android.gms.maps;

/**
 * Only two real settings exist here; each setter then runs the callback.
 */
public class UiSettings {

    private final Runnable onChange;
    private boolean myLocationButtonEnabled = true;
    private boolean zoomControlsEnabled;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        onChange.run();
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onChange.run();
    }

    @Override
    public String toString() {
        return "my location button " + myLocationButtonEnabled + "\nzoom controls " + zoomControlsEnabled;
    }
}
