/*
 * Tests the current-location and find-address screens through the GoogleMap their MapView holds,
 * checking map type, marker titles and positions and the camera target. Geocoder results are
 * queued in GeocoderAnswers.addresses before the tap that needs them, and failures are read from
 * the latest toast.
 */
package com.belvitec.gpsroutemap;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belvitec.gpsroutemap.utils.StoreUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MapScreensTest extends HomeScreenRun {

    @Test
    public void currentLocationMarksTheFixInTheStoredMapType() {
        // Stored before start so the screen finds it when it opens; 102 is expected to show as
        // satellite.
        StoreUtils.setStoreStatus(RuntimeEnvironment.getApplication(), 102, "mapTypeStoreKey");
        start(true);
        GeocoderAnswers.addresses.add(address("Spree Street 5", LAT, LNG));

        clickTile(R.id.currentLocationTextView);
        GoogleMap map = map();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals("Spree Street 5", marker.getTitle());
        assertEquals(LAT, marker.getPosition().latitude, 1e-9);
        assertEquals(LNG, marker.getPosition().longitude, 1e-9);
        assertEquals(LAT, map.getCameraTarget().latitude, 1e-9);
    }

    @Test
    public void currentLocationWithoutAFixShowsAToast() {
        start(true);
        // The last known fix is cleared after startup, so the screen opens with no location.
        locationManager.setLastKnownLocation(GPS_PROVIDER, null);
        clickTile(R.id.currentLocationTextView);
        assertEquals("Location not known yet", ShadowToast.getTextOfLatestToast());
        assertTrue(map().getMarkers().isEmpty());
    }

    @Test
    public void findAddressMarksTheGeocodedPlace() {
        start(true);
        clickTile(R.id.findAddressTextView);
        // Taken once; later markers still show up in it, because MapView always hands out the same
        // map.
        GoogleMap map = map();
        click(R.id.searchButton);
        // An empty field gives this toast, and no lookup happens.
        assertEquals("Enter an address", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.addressEditText)).setText("Nowhere 0");
        click(R.id.searchButton);
        // Nothing is queued in GeocoderAnswers, so the lookup finds nothing and no marker is
        // added.
        assertEquals("Address not found", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getMarkers().isEmpty());

        // These coordinates differ slightly from the fix, so the marker and camera prove the point
        // came from the geocoder rather than from GPS.
        GeocoderAnswers.addresses.add(address("Market Street 3", 52.519, 13.402));
        ((EditText) activity.findViewById(R.id.addressEditText)).setText("Market Street 3");
        click(R.id.searchButton);
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals("Market Street 3", marker.getTitle());
        assertEquals(52.519, marker.getPosition().latitude, 1e-9);
        assertEquals(13.402, map.getCameraTarget().longitude, 1e-9);
    }
}
