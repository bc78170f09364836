/*
 * Stores location fixes in one SQLite table and reads them back. getDataBase hands out a shared
 * helper for the application context. LocationServiceClass adds each fix through insertLocation,
 * LocationHistoryListAdapter reads every row through getAllLocations, and deleteDataBase empties a
 * named table. The table is created on first open, and version 1 has no upgrade steps.
 */
package com.belvitec.gpsroutemap.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

/**
 * The location history: one row per recorded fix in LocationHistoryTable.
 */
public class HistoryDataBase extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "LocationHistoryTable";
    private static HistoryDataBase dataBase;
    private final Context context;

    private HistoryDataBase(Context context) {
        super(context, "LocationHistory.db", null, 1);
        this.context = context;
    }

    /** The one instance for the app that context belongs to. */
    public static synchronized HistoryDataBase getDataBase(Context context) {
        // Keyed on the application context, so an Activity passed in is never kept. A different
        // application context replaces the instance.
        if (dataBase == null || dataBase.context != context.getApplicationContext()) {
            dataBase = new HistoryDataBase(context.getApplicationContext());
        }
        return dataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CursorAdapter needs the _id column. time holds the fix's epoch milliseconds.
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL, longitude REAL, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertLocation(Location location) {
        ContentValues values = new ContentValues();
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("time", location.getTime());
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /** All records, oldest first. */
    public Cursor getAllLocations() {
        // Sorted by fix time ascending, not by insert order.
        return getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "time");
    }

    public void deleteDataBase(String table) {
        // A null where-clause deletes every row of the given table but keeps the table itself.
        getWritableDatabase().delete(table, null, null);
    }
}
