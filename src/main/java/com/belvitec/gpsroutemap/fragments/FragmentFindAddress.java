/*
 * Forward-geocodes typed text and marks the first match. onCreateView wires the search button to
 * onClick and requests the map. onMapReady keeps the GoogleMap and applies the stored map type.
 * onClick trims the text, looks it up through Utils.findAddress, and replaces any earlier marker
 * with the new one at zoom 15. onClick uses googleMap, which only onMapReady sets, so a search
 * needs the map to be ready first.
 */
package com.belvitec.gpsroutemap.fragments;

import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Looks a typed address up and marks it on the map.
 */
public class FragmentFindAddress extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    private MapView mapView;
    /**
     * Null until onMapReady runs.
     */
    private GoogleMap googleMap;
    private EditText addressEditText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_address, container, false);
        addressEditText = (EditText) view.findViewById(R.id.addressEditText);
        view.findViewById(R.id.searchButton).setOnClickListener(this);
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
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty, so it gets the enter-address toast.
        String name = addressEditText.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), R.string.enter_address, Toast.LENGTH_SHORT).show();
            return;
        }
        // Synchronous Geocoder lookup. Both no match and an I/O failure come back as null, and
        // both show the not-found toast.
        Address address = Utils.findAddress(getActivity(), name);
        if (address == null) {
            Toast.makeText(getActivity(), R.string.address_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        // Clearing first leaves only the latest search's marker on the map.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(latLng).title(address.getAddressLine(0)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }
}
