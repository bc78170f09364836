/*
 * Holds one route as five get/set values: start latitude and longitude, destination latitude and
 * longitude, and destination name. It is Serializable so it can sit in a fragment's argument
 * Bundle, where FragmentFindRoute reads it under "routeListPojo". FragmentFindRoute's own search
 * also builds one to draw.
 */
package com.belvitec.gpsroutemap.projection;

import java.io.Serializable;

/**
 * A route's start and destination, handed to FragmentFindRoute in its arguments.
 */
public class ShowRoutePojo implements Serializable {
    /**
     * Start point in degrees. FragmentFindRoute's search fills it from the last known fix.
     */
    private double currentLat;
    private double currentLng;
    private double destinationLat;
    private double destinationLng;
    private String destinationName;

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public void setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(double destinationLng) {
        this.destinationLng = destinationLng;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }
}
