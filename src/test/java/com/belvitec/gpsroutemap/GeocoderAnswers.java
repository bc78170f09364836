/*
 * Robolectric shadow for Geocoder. It ignores every argument and returns the shared addresses
 * list, both for coordinate lookups and for name lookups. Because the list is static, what one
 * test sets stays until another test changes it.
 */
package com.belvitec.gpsroutemap;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Geocoder shadow that answers every lookup with the addresses a test sets.
 */
@Implements(Geocoder.class)
public class GeocoderAnswers {
    /**
     * Returned as it is, so an empty list makes the app's lookups find nothing.
     */
    public static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return addresses;
    }
}
