/*
 * Stand-in for the Google Maps SDK's GoogleMap (see SupportMapFragment): it keeps what it is told
 * and shows it as plain text in the fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final UiSettings uiSettings = new UiSettings(this::show);
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target;
    private float zoom = 2;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private String padding = "0,0,0,0";
    private TextView view;

    GoogleMap() {
    }

    void showOn(TextView view) {
        this.view = view;
        show();
    }

    /**
     * The camera jumps to the target at once here; the real map moves it as an animation over
     * time.
     */
    public void animateCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        show();
    }

    /**
     * This stub checks no location permission, while the real map throws a SecurityException
     * without one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = left + "," + top + "," + right + "," + bottom;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    private void show() {
        if (view != null) {
            view.setText("camera " + target + " zoom " + zoom + "\nmap type " + mapType + "\nmy location " + myLocationEnabled
                    + "\n" + uiSettings + "\npadding " + padding + "\nmarkers " + markers);
        }
    }
}
