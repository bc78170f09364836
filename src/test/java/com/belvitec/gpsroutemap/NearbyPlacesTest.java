/*
 * Tests the nearby-places drawer, the list of found places and the route screens. Picking a type
 * in the drawer searches the local places server around LAT, LNG, and awaitSearch waits until
 * markers or a toast appear. The list button shows the places with their distances. Tapping a
 * listed place, or entering a destination on the find-route screen, opens a route drawn as a
 * polyline from the fix to the destination, checked by assertRoute.
 */
package com.belvitec.gpsroutemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitec.gpsroutemap.fragments.FragmentFindRoute;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NearbyPlacesTest extends HomeScreenRun {

    /** Picks the place type at position in the drawer and waits for its search. */
    private GoogleMap nearby(int position) throws InterruptedException {
        // Each call builds a new activity, so a second search in the same test starts from a fresh
        // home screen.
        start(true);
        ListView drawerList = (ListView) activity.findViewById(R.id.nav_near_place_listview);
        // The row view, its position and an id equal to the position are passed, as a real tap on
        // that row would pass them.
        drawerList.performItemClick(drawerList.getAdapter().getView(position, null, drawerList), position, position);
        idle();
        awaitSearch();
        return map();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertRoute(GoogleMap map, String title, double lat, double lng) {
        // Exactly two markers, the second titled with the destination. The polyline starts at the
        // fix and its second point is the destination, where the camera is centred.
        assertEquals(2, map.getMarkers().size());
        assertEquals(title, map.getMarkers().get(1).getTitle());
        LatLng destination = map.getPolylines().get(0).getPoints().get(1);
        assertEquals(LAT, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(lat, destination.latitude, 1e-9);
        assertEquals(lng, destination.longitude, 1e-9);
        assertEquals(lat, map.getCameraTarget().latitude, 1e-9);
    }

    @Test
    public void placeTypeShowsItsNearbyPlacesAndListsThemWithDistances() throws InterruptedException {
        GoogleMap map = nearby(9);
        assertEquals(2, map.getMarkers().size());
        assertEquals("River Cafe", map.getMarkers().get(0).getTitle());
        assertEquals(52.53, map.getMarkers().get(1).getPosition().latitude, 1e-9);

        click(R.id.listButton);
        ListView list = (ListView) activity.findViewById(R.id.listViewMap);
        assertEquals(2, list.getCount());
        View near = list.getAdapter().getView(0, null, list);
        assertEquals("River Cafe", text(near, R.id.textViewItemName));
        assertEquals("Spree Street 1", text(near, R.id.textViewDescription));
        // The nearer place is expected 120 to 139.x m away, shown in "Mt.". The second one, at
        // 52.53, 13.42, lies about 1112 m north and 1016 m east of the fix, so √(1112² + 1016²) ≈
        // 1506 m, shown as "1.5… Km.".
        assertTrue(text(near, R.id.textfromYourLocationKM).matches("1[23]\\d\\.\\d+ Mt\\."));
        assertTrue(text(list.getAdapter().getView(1, null, list), R.id.textfromYourLocationKM).matches("1\\.\\d+ Km\\."));
        ImageView icon = (ImageView) near.findViewById(R.id.imageItem);
        // The drawable must have been created from the restaurunt resource.
        assertEquals(R.drawable.restaurunt, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void placeTypeWithNothingNearOrAFailedSearchShowsAToast() throws InterruptedException {
        assertTrue(nearby(0).getMarkers().isEmpty());
        assertEquals("No places found nearby", ShadowToast.getTextOfLatestToast());
        click(R.id.listButton);
        // With nothing found, the list button opens no screen, and the back stack keeps its single
        // entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Clears the earlier toast, so awaitSearch doesn't stop at once and the latest toast is
        // the new one.
        ShadowToast.reset();
        // Nothing is expected to listen on port 1, so the request fails instead of returning
        // ZERO_RESULTS; the next test's setup restores the URL.
        System.setProperty("places.url", "http://127.0.0.1:1/json");
        assertTrue(nearby(2).getMarkers().isEmpty());
        assertEquals("Place search failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAListedPlaceShowsTheRouteToIt() throws InterruptedException {
        nearby(9);
        click(R.id.listButton);
        ListView list = (ListView) activity.findViewById(R.id.listViewMap);
        // The second listed place, expected to be Alexander Square 7 at 52.53, 13.42.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertTrue(screen() instanceof FragmentFindRoute);
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
        assertRoute(map(), "Alexander Square 7", 52.53, 13.42);
    }

    @Test
    public void findRouteFromHomeRoutesToTheGeocodedDestination() {
        start(true);
        clickTile(R.id.findRouteTextView);
        click(R.id.showRouteButton);
        assertEquals("Enter a destination", ShadowToast.getTextOfLatestToast());
        assertTrue(map().getMarkers().isEmpty());

        // The destination comes from GeocoderAnswers, and the places server is not asked, so no
        // awaitSearch is needed.
        GeocoderAnswers.addresses.add(address("Airport Road 1", 52.3667, 13.5033));
        ((EditText) activity.findViewById(R.id.destinationEditText)).setText("Airport Road 1");
        click(R.id.showRouteButton);
        assertRoute(map(), "Airport Road 1", 52.3667, 13.5033);
    }
}
