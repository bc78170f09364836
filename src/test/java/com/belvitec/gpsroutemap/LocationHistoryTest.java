/*
 * Tests the location history flow. The start intent that HomeScreenOne sends is delivered to a
 * LocationServiceClass built by hand, and fixes are then simulated through the location shadow.
 * The outcome is judged by counting rows in HistoryDataBase. The settings and history screens are
 * driven through their tiles, spinners and confirmation dialog, and each test starts a fresh
 * activity with start(true).
 */
package com.belvitec.gpsroutemap;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvitec.gpsroutemap.utils.HistoryDataBase;
import com.belvitec.gpsroutemap.utils.LocationServiceClass;
import com.belvitec.gpsroutemap.utils.StoreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class LocationHistoryTest extends HomeScreenRun {

    /**
     * try-with-resources closes the cursor after its row count is read.
     */
    private int storedRecords() {
        try (Cursor cursor = HistoryDataBase.getDataBase(app).getAllLocations()) {
            return cursor.getCount();
        }
    }

    /**
     * Taps the history tile, so the home screen must be showing; tests press back before they call
     * this again.
     */
    private ListView historyList() {
        clickTile(R.id.locationHistoryTextView);
        return (ListView) activity.findViewById(R.id.locationHistoryListView);
    }

    /**
     * JUnit makes a new instance for every test, so this starts null in each one. It is created on
     * the first start command and reused for later ones.
     */
    private ServiceController<LocationServiceClass> service;

    /** Delivers the start command that HomeScreenOne sent, to the running service as Android does. */
    private void startServiceAsHomeScreenDid() {
        Intent intent = shadowOf(activity).getNextStartedService();
        if (service == null)
            service = Robolectric.buildService(LocationServiceClass.class, intent).create();
        // Later intents go to the existing service, as Android sends further start commands to a
        // running service instead of creating a new one.
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void serviceRecordsEachFixAtTheIntervalSavedInSettings() {
        start(true);
        startServiceAsHomeScreenDid();
        // With nothing stored yet, the request interval is 5 minutes, which is 300000 ms.
        assertEquals(5 * 60000, locationManager.getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());

        clickTile(R.id.settingTextView);
        ((Spinner) activity.findViewById(R.id.timeInterValSpinner)).setSelection(3);
        idle();
        start(true);
        startServiceAsHomeScreenDid();
        // The same service got a second start command, and only one GPS request remains, so the
        // new interval replaced the old request.
        assertEquals(1, locationManager.getLocationRequests(GPS_PROVIDER).size());
        assertEquals(20 * 60000, locationManager.getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());

        supplyFix(1, 2);
        // Twenty minutes of looper time pass between the two fixes, one full interval at the
        // chosen setting, and both fixes end up as rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        supplyFix(3, 4);
        idle();
        assertEquals(2, storedRecords());
    }

    @Test
    public void serviceRecordsNothingWithoutLocationPermission() {
        start(true);
        // Denied after the activity started but before the service gets its command; the coarse
        // permission stays granted.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        startServiceAsHomeScreenDid();
        supplyFix(1, 2);
        idle();
        assertEquals(0, storedRecords());
    }

    @Test
    public void historyScreenListsEveryStoredRecord() {
        start(true);
        assertEquals(0, historyList().getCount());
        activity.onBackPressed();
        idle();

        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        // The same location is inserted twice, and the list shows 2 rows, so duplicates are not
        // merged.
        HistoryDataBase.getDataBase(app).insertLocation(location);
        HistoryDataBase.getDataBase(app).insertLocation(location);
        ListView list = historyList();
        assertEquals(2, list.getCount());
        TextView latLng = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.latLngTextView);
        // With the fixed LAT and LNG, the expected text is "52.52, 13.405".
        assertEquals(LAT + ", " + LNG, latLng.getText().toString());
    }

    @Test
    public void settingsStoreTheChoicesAndSelectThemAgain() {
        start(true);
        clickTile(R.id.settingTextView);
        ((Spinner) activity.findViewById(R.id.timeInterValSpinner)).setSelection(11);
        ((Spinner) activity.findViewById(R.id.mapTypeSpinner)).setSelection(3);
        idle();
        assertEquals(60, StoreUtils.getStoreStatus(app, "timeIntevalStoreKey"));
        assertEquals(104, StoreUtils.getStoreStatus(app, "mapTypeStoreKey"));

        activity.onBackPressed();
        idle();
        clickTile(R.id.settingTextView);
        // After leaving and reopening the settings screen, the spinners return to the stored
        // choices.
        assertEquals(11, ((Spinner) activity.findViewById(R.id.timeInterValSpinner)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.mapTypeSpinner)).getSelectedItemPosition());
    }

    @Test
    public void deleteAsksFirstAndYesEmptiesTheHistory() {
        start(true);
        startServiceAsHomeScreenDid();
        // One fix is recorded first, so there is a row to keep or delete.
        supplyFix(1, 2);
        idle();
        clickTile(R.id.settingTextView);
        click(R.id.card_view3);
        // The negative button closes the dialog and keeps the single row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, storedRecords());

        click(R.id.card_view3);
        // The same card asks again, and the positive button deletes every row; the history list
        // then shows none.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, storedRecords());
        activity.onBackPressed();
        idle();
        assertEquals(0, historyList().getCount());
    }
}
