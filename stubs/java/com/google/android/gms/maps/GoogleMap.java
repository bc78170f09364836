// Stand-in for the Google Maps SDK's GoogleMap (a map renderer, not rebuilt here): draws nothing and keeps
// the map type, markers, polylines and camera target that the app asked for, for a run or a test to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private int mapType = MAP_TYPE_NORMAL;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng cameraTarget;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
    }

    public void addPolyline(PolylineOptions polylineOptions) {
        polylines.add(polylineOptions);
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        cameraTarget = cameraUpdate.target;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
