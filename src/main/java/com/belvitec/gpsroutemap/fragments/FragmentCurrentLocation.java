/*
 * Puts one marker on the map at the device's last known fix. onCreateView inflates the layout,
 * forwards the saved state to the MapView and asks for the map asynchronously. onMapReady then
 * applies the stored map type, reads the fix through Utils.getLocation, reverse-geocodes it for a
 * title, adds the marker and moves the camera. onResume passes the lifecycle on to the MapView,
 * which a MapView needs from its host in order to draw.
 */
package com.belvitec.gpsroutemap.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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

import java.io.IOException;
import java.util.List;

/**
 * Shows the current location on the map, titled with its address when the Geocoder knows one.
 */
public class FragmentCurrentLocation extends Fragment implements OnMapReadyCallback {
    private MapView mapView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_location, container, false);
        mapView = (MapView) view.findViewById(R.id.mapView);
        // A MapView has to receive onCreate from its host before the map is requested. The saved
        // state lets it restore its camera.
        mapView.onCreate(savedInstanceState);
        // onMapReady runs later, so this method does no map work.
        mapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(Utils.getMapType(getActivity()));
        Location location = Utils.getLocation(getActivity());
        // With no fix from either provider, the map keeps its type but gets no marker and no
        // camera move.
        if (location == null) {
            Toast.makeText(getActivity(), R.string.no_location, Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        String title = getString(R.string.current_location);
        try {
            // Asks for at most one address. The call is synchronous, so onMapReady waits for the
            // answer before it adds the marker.
            List<Address> addresses = new Geocoder(getActivity()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            // A null or empty answer, like an IOException, leaves the current-location string as
            // the title.
            if (addresses != null && !addresses.isEmpty())
                title = addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            // Without an address the marker keeps its plain title.
        }
        googleMap.addMarker(new MarkerOptions().position(latLng).title(title));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }
}
