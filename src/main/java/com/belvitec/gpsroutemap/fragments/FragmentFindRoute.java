/*
 * Draws a straight line between a start and a destination, with a marker at each end. In list mode
 * onMapReady draws the ShowRoutePojo from the arguments as soon as the map exists. In search mode
 * onClick builds one from the last known fix and the geocoded destination text. Both paths end in
 * showRoute, which needs googleMap, so it can run only after onMapReady. The route is a single
 * two-point polyline, not a path along roads.
 */
package com.belvitec.gpsroutemap.fragments;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.projection.ShowRoutePojo;
import com.belvitec.gpsroutemap.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Shows a route on the map. Opened from the list ("showRouteOpenFromList") it shows the route in
 * "routeListPojo" at once; opened from home it routes from the current location to a typed destination.
 */
public class FragmentFindRoute extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    private MapView mapView;
    private GoogleMap googleMap;
    private EditText destinationEditText;
    /**
     * Set once in onCreateView from the arguments. onMapReady reads it to decide whether to draw
     * at once.
     */
    private boolean openFromList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_route, container, false);
        // Comparing from the constant keeps a missing "showRouteOpenFrom" entry from throwing. The
        // fragment still needs an arguments Bundle, since getArguments is dereferenced here.
        openFromList = "showRouteOpenFromList".equals(getArguments().getString("showRouteOpenFrom"));
        if (openFromList)
            view.findViewById(R.id.searchLayout).setVisibility(View.GONE);
        destinationEditText = (EditText) view.findViewById(R.id.destinationEditText);
        view.findViewById(R.id.showRouteButton).setOnClickListener(this);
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
        // The list route can only be drawn here, because showRoute needs the ready map.
        if (openFromList)
            showRoute((ShowRoutePojo) getArguments().getSerializable("routeListPojo"));
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: text, then fix, then address. The first one that fails shows
        // its toast and returns, leaving the map as it was.
        String destination = destinationEditText.getText().toString().trim();
        if (destination.isEmpty()) {
            Toast.makeText(getActivity(), R.string.enter_destination, Toast.LENGTH_SHORT).show();
            return;
        }
        // The start is the last known fix, not a fresh reading.
        Location location = Utils.getLocation(getActivity());
        if (location == null) {
            Toast.makeText(getActivity(), R.string.no_location, Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = Utils.findAddress(getActivity(), destination);
        if (address == null) {
            Toast.makeText(getActivity(), R.string.address_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // Built in the same shape that list mode receives, so both modes share showRoute.
        ShowRoutePojo showRoutePojo = new ShowRoutePojo();
        showRoutePojo.setCurrentLat(location.getLatitude());
        showRoutePojo.setCurrentLng(location.getLongitude());
        showRoutePojo.setDestinationLat(address.getLatitude());
        showRoutePojo.setDestinationLng(address.getLongitude());
        showRoutePojo.setDestinationName(address.getAddressLine(0));
        showRoute(showRoutePojo);
    }

    /**
     * Clears earlier markers and lines first. It then adds the start marker titled with the
     * current-location string, the destination marker titled with its name, and one polyline
     * joining them. The camera centres on the destination at zoom 13, so a far-away start can lie
     * off screen.
     */
    private void showRoute(ShowRoutePojo showRoutePojo) {
        LatLng start = new LatLng(showRoutePojo.getCurrentLat(), showRoutePojo.getCurrentLng());
        LatLng destination = new LatLng(showRoutePojo.getDestinationLat(), showRoutePojo.getDestinationLng());
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(start).title(getString(R.string.current_location)));
        googleMap.addMarker(new MarkerOptions().position(destination).title(showRoutePojo.getDestinationName()));
        googleMap.addPolyline(new PolylineOptions().add(start, destination));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 13));
    }
}
