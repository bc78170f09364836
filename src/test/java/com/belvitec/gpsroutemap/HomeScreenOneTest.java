/*
 * Robolectric tests of the home screen. They drive the activity through fields and helpers
 * inherited from HomeScreenRun. They check the GPS dialog and permission request at launch, the
 * slider following the GPS provider, the drawer of place types, the rate-app links, and the order
 * in which Back closes things.
 */
package com.belvitec.gpsroutemap;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitec.gpsroutemap.fragments.FragmentNearLocations;
import com.belvitec.gpsroutemap.utils.LocationServiceClass;
import com.belvitec.gpsroutemap.views.GpsTurnONOFFView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeScreenOneTest extends HomeScreenRun {

    /**
     * The home screen's GPS switch, whose isSliderOn state the tests assert.
     */
    private GpsTurnONOFFView slider() {
        return (GpsTurnONOFFView) activity.findViewById(R.id.gpsTurnONOFFView1);
    }

    @Test
    public void startWithGpsOffAsksToTurnItOnRequestsLocationAndStartsTheService() {
        // Both location permissions are denied, so startup has to request one.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        start(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS activation", shadowOf(dialog).getTitle());
        // Clearing the recorded activities lets the later assertion see only what the button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Declining GPS still lets startup go on: coarse location is requested, the recording
        // service starts, and the slider stays off.
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(LocationServiceClass.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertFalse(slider().isSliderOn());

        // A second launch with GPS off checks the positive button, which opens the system location
        // settings.
        start(false);
        shadowOf(activity).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsTileOpensLocationSettingsAndTheSliderFollowsTheProviderOnResume() {
        start(true);
        // With GPS on, neither the dialog nor a permission request appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(slider().isSliderOn());
        // The tile opens location settings and turns the slider off at once. The next resume sets
        // it from the provider again.
        clickTile(R.id.gpsONOFFTextView);
        assertEquals(ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(slider().isSliderOn());
        controller.pause().resume();
        assertTrue(slider().isSliderOn());
        // Disabling the provider on the shadow manager and resuming shows the slider reads the
        // provider rather than keeping its own state.
        locationManager.setProviderEnabled(GPS_PROVIDER, false);
        controller.pause().resume();
        assertFalse(slider().isSliderOn());
    }

    @Test
    public void drawerListsPlaceTypesSlidesTheContentAndOpensNearbyPlaces() {
        start(true);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        click(R.id.navigationIcon);
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // While the drawer is open, the content layout is shifted right by the drawer's width,
        // within 1 pixel. Closed, it is back at 0.
        assertEquals(activity.findViewById(R.id.nav_layout).getWidth(), activity.findViewById(R.id.parent_Layout).getX(), 1);
        click(R.id.navigationIcon);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(0, activity.findViewById(R.id.parent_Layout).getX(), 1);

        ListView list = (ListView) activity.findViewById(R.id.nav_near_place_listview);
        // Ten place types. Row 7 reads Mosque and carries the masjid drawable as its left compound
        // drawable.
        assertEquals(10, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(7, null, list);
        assertEquals("Mosque", row.getText().toString());
        assertEquals(R.drawable.masjid, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());

        // Reopens the drawer so the test can check that a row click closes it.
        click(R.id.navigationIcon);
        settle();
        list.performItemClick(row, 7, 7);
        idle();
        settle();
        // The row's type reaches FragmentNearLocations in lowercase under "placeType".
        assertEquals("mosque", ((FragmentNearLocations) screen()).getArguments().getString("placeType"));
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void rateAppOpensTheStoreOrElseTheWebPage() {
        start(true);
        clickTile(R.id.rateAppsText);
        assertEquals("market://details?id=com.belvitec.gpsroutemap", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.belvitec.gpsroutemap";
        // With activity checking on, the market intent has no handler and only the web URL
        // resolves, so the second tap must end on the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        clickTile(R.id.rateAppsText);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenEveryScreenThenAsksToExit() {
        start(true);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opened without animation so that Back acts on a drawer that is already open.
        drawer.openDrawer(Gravity.LEFT, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // Two tiles push two back-stack entries. One Back clears both and leaves no fragment
        // shown.
        clickTile(R.id.currentLocationTextView);
        clickTile(R.id.settingTextView);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(screen());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back on the bare home screen asks to exit. The negative button dismisses the dialog and
        // keeps the activity running.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Exit", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
