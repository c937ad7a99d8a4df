/*
 * Keeps three SQLite tables in location.db: saved places, track history and favorites, each with
 * an auto-increment integer key and four text columns. SQLiteOpenHelper runs onCreate the first
 * time the database is opened and onUpgrade when the version passed to the constructor rises. Each
 * table has an add method that inserts one row and reports success, a remove method that deletes a
 * row only when the key and all four values match, and a method that returns a Cursor over all its
 * rows. Every call reaches the database through getWritableDatabase.
 */
package com.cyledex.earthmap.gpslocation.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    //Database name
    public static final String DATABASE_NAME = "location.db";

    //Table Name
    public static final String TABLE_NAME = "save_location";
    /**
     * Table and column names here are repeated literally inside the CREATE statements in onCreate,
     * so a rename must be made in both places, or the add, remove and get methods will point at a
     * table or column that does not exist.
     */
    public static final String TABLE_TRACK = "save_track";
    public static final String TABLE_FAVORITE = "save_favorite";

    //Location
    public static final String COL1 = "ID";
    public static final String COL2 = "NAME";
    public static final String COL3 = "rectangular_boxS";
    public static final String COL4 = "LATITUDES";
    public static final String COL5 = "LONGITUDES";

    //Favorite
    public static final String ROW1 = "Id";
    public static final String ROW2 = "Name";
    public static final String ROW3 = "LATITUDED";
    public static final String ROW4 = "LONGITUDED";
    public static final String ROW5 = "DESTINATION";

    //History
    public static final String KEY1 = "id";
    public static final String KEY2 = "lat";
    public static final String KEY3 = "lng";
    public static final String KEY4 = "latd";
    public static final String KEY5 = "lngd";

    //Creating Constructor
    public DatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; raising this number makes onUpgrade run on an
        // existing database, which drops every table and so deletes all saved rows.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All non-key columns are TEXT, so coordinates are kept as strings exactly as passed in;
        // the ID column is filled by SQLite on insert.
        String SQL = "CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT,rectangular_boxS TEXT, LATITUDES TEXT, LONGITUDES TEXT)";
        db.execSQL(SQL);

        String SQL1 = "CREATE TABLE "+ TABLE_TRACK +"(id INTEGER PRIMARY KEY AUTOINCREMENT,lat TEXT , lng TEXT, latd TEXT, lngd TEXT)";
        db.execSQL(SQL1);

        String SQL2 = "CREATE TABLE " + TABLE_FAVORITE + "(Id INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT, LATITUDED TEXT ,LONGITUDED TEXT, DESTINATION TEXT)";
        db.execSQL(SQL2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        // Recreating through onCreate means the schema lives only there; nothing from the dropped
        // tables is copied over.
        onCreate(db);
    }

    /**************************************************SAVE LOCATION TABLE**************************************************************************************/

    /**
     * To add new data of Saved Location
     */
    public boolean addData(String name, String ShortVicinityS, String latitudeS, String longitudeS) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, name);
        contentValues.put(COL3, ShortVicinityS);
        contentValues.put(COL4, latitudeS);
        contentValues.put(COL5, longitudeS);
        // ID is left out of the values so SQLite assigns the next key; insert returns that new row
        // id.
        long result = db.insert(TABLE_NAME, null, contentValues);

        //if data is inserted incorrectly it will return -1
        return result != -1;
    }

    /**************************************************HISTORY TABLE********************************************************************************************/

    /**
     * To add new data of Track History
     */
    public boolean addDataHistory(String lat, String lng, String latd, String lngd) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY2, lat);
        contentValues.put(KEY3, lng);
        contentValues.put(KEY4, latd);
        contentValues.put(KEY5, lngd);
        long result = db.insert(TABLE_TRACK, null, contentValues);
        //if data is inserted incorrectly it will return -1
        return result != -1;
    }

    /**************************************************FAVORITE TABLE****************************************************************************************/

    /**
     * To add new data of Favorites Location
     */
    public boolean addDataFavorite(String favoriteName, String favoriteLat, String favoriteLng, String favoriteDestination) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ROW2, favoriteName);
        contentValues.put(ROW3, favoriteLat);
        contentValues.put(ROW4, favoriteLng);
        contentValues.put(ROW5, favoriteDestination);
        long result = db.insert(TABLE_FAVORITE, null, contentValues);
        //if data is inserted incorrectly it will return -1
        return result != -1;
    }


    /**
     * Delete from database one By One
     */
    public void removeData(int id, String name, String shortVicinityS, String latitudeS, String longitudeS) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A row is deleted only when its key and all four text values equal the arguments; text is
        // compared as written, so 12.50 does not match a stored 12.5, and a null argument never
        // matches, leaving the row in place with no error or count returned.
        String query = "DELETE FROM " + TABLE_NAME +
                " WHERE " + COL1 + " = ?" +
                " AND " + COL2 + " = ?" +
                " AND " + COL3 + " = ?" +
                " AND " + COL4 + " = ?" +
                " AND " + COL5 + " = ?";
        // Arguments bind to the ? placeholders in order, so the array must follow the WHERE
        // clause: id, then name, vicinity, latitude, longitude.
        db.execSQL(query, new Object[]{id, name, shortVicinityS, latitudeS, longitudeS});
    }

    public void removeHistory(int id, String lat, String lng, String latd, String lngd) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_TRACK +
                " WHERE " + KEY1 + " = ?" +
                " AND " + KEY2 + " = ?" +
                " AND " + KEY3 + " = ?" +
                " AND " + KEY4 + " = ?" +
                " AND " + KEY5 + " =  ?";
        // Same all-columns match as removeData, applied to the track table.
        db.execSQL(query, new Object[]{id, lat, lng, latd, lngd});
    }

    public void removeFavorite(int favoriteid,String favoriteName, String favoriteLat, String favoriteLng, String favoriteDestination) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_FAVORITE +
                " WHERE " + ROW1 + " = ?" +
                " AND " + ROW2 + " = ?" +
                " AND " + ROW3 + " = ?" +
                " AND " + ROW4 + " = ?" +
                " AND " + ROW5 + " = ?";
        // Same rule for favorites: all five values must match the stored row.
        db.execSQL(query, new Object[]{favoriteid, favoriteName, favoriteLat, favoriteLng, favoriteDestination});
    }


    /**
     * Returns all the data from Database
     */
    public Cursor getListContents() {
        // The caller owns the returned Cursor and must close it; with SELECT * its columns follow
        // the CREATE order, so index 0 is the key.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    public Cursor getListHistoryContents() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_TRACK, null);
    }

    public Cursor getListFavoriteContents() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_FAVORITE, null);
    }
}
