/*
 * Wraps ActivityCompat.requestPermissions for the two location permissions, each with its own
 * request code. The answer arrives in the held Activity's onRequestPermissionsResult, where the
 * code tells the two requests apart.
 */
package com.belvitec.gpsroutemap.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for the location permissions at run time.
 */
public class MarshMallowPermission {
    /**
     * Matched in the Activity's result callback, so the two codes must stay distinct.
     */
    public static final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 1;
    public static final int COARSE_LOCATION_PERMISSION_REQUEST_CODE = 2;
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissionForFineLocation() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                FINE_LOCATION_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForCOARSE_LOCATION() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                COARSE_LOCATION_PERMISSION_REQUEST_CODE);
    }
}
