/*
 * Binds the stored location history to list rows. The constructor queries every record through
 * HistoryDataBase once, so the list shows the table as it was at construction. newView inflates
 * the row layout the caller passed in. bindView fills that row's time and coordinate text views
 * from the cursor's current row.
 */
package com.belvitec.gpsroutemap.utils;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.belvitec.gpsroutemap.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Lists the stored location history, one row per record with its date and time and its coordinates.
 */
public class LocationHistoryListAdapter extends CursorAdapter {
    private final int rowLayout;

    public LocationHistoryListAdapter(Context context, int rowLayout) {
        // Flags 0 registers no content observer, so fixes recorded later appear only with a new
        // cursor.
        super(context, HistoryDataBase.getDataBase(context).getAllLocations(), 0);
        this.rowLayout = rowLayout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(rowLayout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // time is epoch milliseconds from Location.getTime. It is shown in the device's locale and
        // time zone, with the coordinates below it as "lat, lng".
        long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        ((TextView) view.findViewById(R.id.timeTextView)).setText(DateFormat.getDateTimeInstance().format(new Date(time)));
        ((TextView) view.findViewById(R.id.latLngTextView)).setText(
                cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")) + ", "
                        + cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
    }
}
