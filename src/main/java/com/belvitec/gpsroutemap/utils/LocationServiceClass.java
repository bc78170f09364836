/*
 * Keeps a GPS listener registered in the background and writes each fix to HistoryDataBase. Every
 * onStartCommand removes this listener, then registers it again if fine location is granted, using
 * the stored interval as the minimum time. Without the permission it stays unregistered.
 * onLocationChanged inserts on the thread the updates arrive on. The other callbacks do nothing,
 * and binding is not offered.
 */
package com.belvitec.gpsroutemap.utils;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;

/**
 * Records GPS fixes in HistoryDataBase, no more often than the interval stored in Settings. Each start
 * command replaces the request, so a changed interval takes effect.
 */
public class LocationServiceClass extends Service implements LocationListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Removing first keeps repeated start commands from stacking registrations.
        locationManager.removeUpdates(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Minutes, as FragmentSettings stores them; 5 when nothing is stored.
            long timeInterval = StoreUtils.getStoreStatus(this, "timeIntevalStoreKey");
            // 0 is also what StoreUtils returns for a missing key. For example, a stored 10 gives
            // 10 × 60000 = 600000 ms between fixes. A minimum distance of 0 means distance never
            // filters an update.
            if (timeInterval == 0)
                timeInterval = 5;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, timeInterval * DateUtils.MINUTE_IN_MILLIS, 0, this);
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent. This method does not read the intent.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        HistoryDataBase.getDataBase(this).insertLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
