package com.belvitec.gpsroutemap.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, each a number under its key.
 */
public class StoreUtils {
    private static final String PREFERENCES_NAME = "GpsRouteMapStore";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the number stored under key, or 0 when none is.
     */
    public static long getStoreStatus(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static void setStoreStatus(Context context, long value, String key) {
        getPreferences(context).edit().putLong(key, value).apply();
    }
}
