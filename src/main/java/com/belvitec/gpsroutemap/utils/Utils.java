package com.belvitec.gpsroutemap.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;

import java.io.IOException;
import java.util.List;

/**
 * Location, distance, font and map type helpers shared by the screens.
 */
public class Utils {

    /**
     * The last known fix of the GPS provider, else of the network provider; null when neither has one.
     */
    public static Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }

    public static float distanceInMeters(double startLat, double startLng, double endLat, double endLng) {
        float[] results = new float[1];
        Location.distanceBetween(startLat, startLng, endLat, endLng, results);
        return results[0];
    }

    public static float distanceInKM(double startLat, double startLng, double endLat, double endLng) {
        return distanceInMeters(startLat, startLng, endLat, endLng) / 1000;
    }

    public static Typeface getTypeFaceHelveticaNeueLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLight.ttf");
    }

    /**
     * The GoogleMap type for the "mapTypeStoreKey" setting (101 to 104); normal when none is stored.
     */
    public static int getMapType(Context context) {
        int mapType = (int) StoreUtils.getStoreStatus(context, "mapTypeStoreKey");
        return mapType >= 101 && mapType <= 104 ? mapType - 100 : GoogleMap.MAP_TYPE_NORMAL;
    }

    /**
     * The first address that Android's Geocoder finds for name, or null when it finds none.
     */
    public static Address findAddress(Context context, String name) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(name, 1);
            if (addresses != null && !addresses.isEmpty())
                return addresses.get(0);
        } catch (IOException e) {
            // No answer counts as nothing found.
        }
        return null;
    }
}
