/*
 * Base for Robolectric tests of HomeScreenOne. A class-wide setup starts a local places HTTP
 * server on a free port. Setup before each test then writes that server's URL into the places.url
 * property, clears GeocoderAnswers.addresses and grants both location permissions. start() sets
 * the GPS provider, feeds a fix and builds the activity. The other helpers tap views, drain the
 * main looper and read back the GoogleMap of the screen on top, so subclasses only script taps and
 * assert on the results.
 */
package com.belvitec.gpsroutemap;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.belvitec.gpsroutemap.activity.HomeScreenOne;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import places.PlacesServer;

/**
 * Starts HomeScreenOne as the app runs on a phone, with location granted, a GPS fix near the places in
 * the stand-in server's data, and the app's place search pointed at that server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public abstract class HomeScreenRun {
    /**
     * The fix that start() supplies; subclasses compare stored rows, markers, polylines and camera
     * targets against these values.
     */
    protected static final double LAT = 52.52, LNG = 13.405;
    /**
     * Set once per class, but copied into places.url before every test, because a test may
     * overwrite that property.
     */
    protected static String placesUrl;
    protected Application app;
    protected ShadowLocationManager locationManager;
    protected ActivityController<HomeScreenOne> controller;
    protected HomeScreenOne activity;

    @BeforeClass
    public static void startPlacesServer() throws Exception {
        // Port 0 lets the OS choose a free port, and the bound port is read back to build the URL.
        // The data file path is relative, so it resolves against the working directory the tests
        // run in.
        placesUrl = "http://127.0.0.1:" + PlacesServer.start(0, "stubs/server/places/places.tsv").getAddress().getPort() + "/json";
    }

    @Before
    public void grantLocation() {
        // Restored before every test, because NearbyPlacesTest points it at port 1 to make the
        // search fail.
        System.setProperty("places.url", placesUrl);
        // The field is static, so without a fresh list per test, addresses queued by one test
        // would answer lookups in the next.
        GeocoderAnswers.addresses = new ArrayList<>();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built; LocationHistoryTest later denies the fine
        // permission to test the refusal.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    protected HomeScreenOne start(boolean gpsOn) {
        // The provider state and the fix are set before setup(), so the activity already finds
        // them while it is created and resumed. A second call builds a new activity and replaces
        // controller and activity.
        locationManager.setProviderEnabled(GPS_PROVIDER, gpsOn);
        supplyFix(LAT, LNG);
        controller = Robolectric.buildActivity(HomeScreenOne.class).setup();
        activity = controller.get();
        return activity;
    }

    protected void supplyFix(double lat, double lng) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Without a time, the Location would carry 0 as its timestamp.
        location.setTime(System.currentTimeMillis());
        // The fix becomes GPS's last known location and reaches any listener already registered,
        // which is how the service receives fixes.
        locationManager.simulateLocation(location);
    }

    protected static Address address(String line, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** Runs what the main thread has queued, frames included. */
    protected static void idle() {
        // Advances the paused main looper's clock by 100 ms, so tasks posted with a longer delay
        // still wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the home screen tile that holds the given text view. */
    protected void clickTile(int textViewId) {
        ((View) activity.findViewById(textViewId).getParent()).performClick();
        // Fragment transactions and other posts from the click only run once the looper is
        // drained.
        idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen added last over the home screen. */
    protected Fragment screen() {
        // findFragmentById gives the fragment added last to the container, so this follows the
        // screen on top.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The one-element array lets the lambda hand back the map. The MapView here calls back at once
     * and always passes the same GoogleMap, so a map taken early also shows markers added later.
     */
    protected GoogleMap map() {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen().getView().findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    /** Lets an animated drawer finish opening or closing. */
    protected void settle() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Each round advances the clock by 100 ms and calls computeScroll, which moves the
        // drawer's scroll on; 50 rounds give 5 s of clock time.
        for (int i = 0; i < 50; i++) {
            idle();
            drawer.computeScroll();
        }
    }

    /** Waits for the place search to end in markers or a toast. */
    protected void awaitSearch() throws InterruptedException {
        // The answer comes over HTTP from another thread, so real time must pass as well as looper
        // time. The wait is at most 100 × 50 ms. Any toast shown earlier in the same test ends it
        // at once, so such a test has to call ShadowToast.reset() first.
        for (int i = 0; i < 100 && map().getMarkers().isEmpty() && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
