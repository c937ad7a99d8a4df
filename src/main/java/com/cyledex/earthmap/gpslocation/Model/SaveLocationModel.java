/*
 * Holds one saved place as a Serializable bean whose fields parallel the ID, NAME,
 * rectangular_boxS, LATITUDES and LONGITUDES columns of the save_location table, keeping
 * coordinates as strings.
 */
package com.cyledex.earthmap.gpslocation.Model;

import java.io.Serializable;

public class SaveLocationModel implements Serializable {

    private int addressID;
    private String addressName;
    private String Rectangular_boxS;
    private String LatitudeS;
    private String LongitudeS;

    public SaveLocationModel() {
    }

    /**
     * The capitalised fields differ from the parameters only in case, so the assignments need no
     * this prefix; removeData matches all five values, so they should stay exactly as stored.
     */
    public SaveLocationModel(int addressID, String addressName, String rectangular_boxS, String latitudeS, String longitudeS) {
        this.addressID = addressID;
        this.addressName = addressName;
        Rectangular_boxS = rectangular_boxS;
        LatitudeS = latitudeS;
        LongitudeS = longitudeS;
    }

    public int getAddressID() {
        return addressID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getRectangular_boxS() {
        return Rectangular_boxS;
    }

    public void setRectangular_boxS(String rectangular_boxS) {
        Rectangular_boxS = rectangular_boxS;
    }

    public String getLatitudeS() {
        return LatitudeS;
    }

    public void setLatitudeS(String latitudeS) {
        LatitudeS = latitudeS;
    }

    public String getLongitudeS() {
        return LongitudeS;
    }

    public void setLongitudeS(String longitudeS) {
        LongitudeS = longitudeS;
    }

}
