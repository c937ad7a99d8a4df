/*
 * Holds one favorite place as a plain Serializable bean whose five fields parallel the Id, Name,
 * LATITUDED, LONGITUDED and DESTINATION columns of the favorite table, with coordinates kept as
 * strings like those TEXT columns.
 */
package com.cyledex.earthmap.gpslocation.Model;

import java.io.Serializable;

public class Favorite implements Serializable {

    private int favoriteId;
    private String favoriteName;
    private String latituded;
    private String longituded;
    private String destination;

    public Favorite() {
    }

    /**
     * Arguments follow the table's column order; removeFavorite deletes a row only when all five
     * values equal the stored ones, so these should hold the values exactly as read back.
     */
    public Favorite(int favoriteId, String favoriteName, String latituded, String longituded, String destination) {
        this.favoriteId = favoriteId;
        this.favoriteName = favoriteName;
        this.latituded = latituded;
        this.longituded = longituded;
        this.destination = destination;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public String getLatituded() {
        return latituded;
    }

    public void setLatituded(String latituded) {
        this.latituded = latituded;
    }

    public String getLongituded() {
        return longituded;
    }

    public void setLongituded(String longituded) {
        this.longituded = longituded;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
