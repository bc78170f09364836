/*
 * Searches a web places service near the device and marks the results. When the map is ready,
 * onMapReady centres on the last known fix. It then builds a request URL from the fix,
 * RADIUS_METERS, the "placeType" argument and a key, and runs searchPlaces on an AsyncTask
 * background thread. showPlaces then runs on the main thread, keeps a non-empty result in places
 * and adds one marker per place. onClick hands places and the place type to
 * FragmentListOfNearestLocation, which it adds above this screen with a back-stack entry.
 */
package com.belvitec.gpsroutemap.fragments;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Searches the places of the "placeType" argument around the current location, marks them on the map,
 * and lists them in FragmentListOfNearestLocation from its list button.
 */
public class FragmentNearLocations extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Sent as the radius parameter of the request, in metres.
     */
    private static final int RADIUS_METERS = 5000;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Starts empty and is replaced only by a non-empty search result. onClick therefore sees
     * either nothing or the last successful list. Its maps use the keys written in searchPlaces.
     */
    private ArrayList<HashMap<String, String>> places = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_locations, container, false);
        view.findViewById(R.id.listButton).setOnClickListener(this);
        mapView = (MapView) view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(Utils.getMapType(getActivity()));
        Location location = Utils.getLocation(getActivity());
        if (location == null) {
            Toast.makeText(getActivity(), R.string.no_location, Toast.LENGTH_SHORT).show();
            return;
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), 13));
        // The places.url system property, when set, points the search at another server.
        String url = System.getProperty("places.url", getString(R.string.places_url))
                + "?location=" + location.getLatitude() + "," + location.getLongitude() + "&radius=" + RADIUS_METERS
                + "&type=" + getArguments().getString("placeType") + "&key=" + getString(R.string.places_key);
        // The download must stay off the main thread. doInBackground fetches and parses, and
        // onPostExecute receives the list, or null, on the main thread.
        new AsyncTask<String, Void, ArrayList<HashMap<String, String>>>() {
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {
                return searchPlaces(urls[0]);
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
                showPlaces(result);
            }
        }.execute(url);
    }

    /**
     * The places of the service's answer, each with "place_name", "vicinity", "lat" and "lng"; null when
     * the search fails.
     */
    private static ArrayList<HashMap<String, String>> searchPlaces(String url) {
        try {
            // Reads the whole reply as UTF-8 and joins the lines without separators, which the
            // JSON parser does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                text.append(line);
            reader.close();
            JSONObject answer = new JSONObject(text.toString());
            // Any status other than OK or ZERO_RESULTS counts as failure. ZERO_RESULTS goes on to
            // the loop, and with an empty results array it returns an empty list rather than null.
            String status = answer.getString("status");
            if (!status.equals("OK") && !status.equals("ZERO_RESULTS"))
                return null;
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            JSONArray results = answer.getJSONArray("results");
            // name and geometry.location.lat/lng are read with get calls, so a single place
            // missing one throws JSONException and the whole search returns null. vicinity uses
            // optString and becomes an empty string when absent.
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                HashMap<String, String> hmPlace = new HashMap<>();
                hmPlace.put("place_name", place.getString("name"));
                hmPlace.put("vicinity", place.optString("vicinity"));
                // Coordinates are kept as strings and parsed back to doubles in showPlaces. For
                // example, a lat of 48.85 is stored as "48.85".
                hmPlace.put("lat", location.getString("lat"));
                hmPlace.put("lng", location.getString("lng"));
                list.add(hmPlace);
            }
            return list;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Null shows search_failed and an empty list shows no_places. In both cases places and the
     * markers stay as they were.
     */
    private void showPlaces(ArrayList<HashMap<String, String>> result) {
        // The screen may have been left while the search ran.
        if (!isAdded())
            return;
        if (result == null || result.isEmpty()) {
            Toast.makeText(getActivity(), result == null ? R.string.search_failed : R.string.no_places,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before the markers are added, so the list button can hand over the same places
        // that are shown.
        places = result;
        for (HashMap<String, String> hmPlace : places) {
            LatLng latLng = new LatLng(Double.parseDouble(hmPlace.get("lat")), Double.parseDouble(hmPlace.get("lng")));
            googleMap.addMarker(new MarkerOptions().position(latLng).title(hmPlace.get("place_name")));
        }
    }

    @Override
    public void onClick(View v) {
        // Empty until a search returns at least one place.
        if (places.isEmpty()) {
            Toast.makeText(getActivity(), R.string.no_places, Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentListOfNearestLocation listFragment = new FragmentListOfNearestLocation();
        Bundle bundle = new Bundle();
        // ArrayList and HashMap are Serializable, so the list travels in the Bundle as it is.
        bundle.putSerializable("list", places);
        bundle.putString("placeType", getArguments().getString("placeType"));
        listFragment.setArguments(bundle);
        // Using add rather than replace keeps this fragment and its markers under the list. Back
        // pops the entry and shows this map again.
        getFragmentManager().beginTransaction().addToBackStack(FragmentNearLocations.class.getName())
                .add(R.id.container, listFragment).commit();
    }
}
