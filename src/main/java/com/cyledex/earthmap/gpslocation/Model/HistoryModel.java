package com.cyledex.earthmap.gpslocation.Model;

import java.io.Serializable;

/**
 * Holds one history row. The fields line up with the id, lat, lng, latd and lngd columns: the
 * start and destination coordinates of a route, as strings as stored.
 */
public class HistoryModel implements Serializable {

    private int historyID;
    private String lat;
    private String lng;
    private String latd;
    private String lngd;

    public HistoryModel(int historyID, String lat, String lng, String latd, String lngd) {
        this.historyID = historyID;
        this.lat = lat;
        this.lng = lng;
        this.latd = latd;
        this.lngd = lngd;
    }

    public int getHistoryID() {
        return historyID;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLatd() {
        return latd;
    }

    public String getLngd() {
        return lngd;
    }
}
