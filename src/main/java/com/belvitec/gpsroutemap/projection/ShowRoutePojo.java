package com.belvitec.gpsroutemap.projection;

import java.io.Serializable;

/**
 * A route's start and destination, handed to FragmentFindRoute in its arguments.
 */
public class ShowRoutePojo implements Serializable {
    private double currentLat;
    private double currrentLang;
    private double destinationLat;
    private double destinationLang;
    private String destinationName;

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrrentLang() {
        return currrentLang;
    }

    public void setCurrrentLang(double currrentLang) {
        this.currrentLang = currrentLang;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLang() {
        return destinationLang;
    }

    public void setDestinationLang(double destinationLang) {
        this.destinationLang = destinationLang;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }
}
