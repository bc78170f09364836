/*
 * Holds the app's custom MAPS_RECEIVE permission name as a string constant.
 */
package com.belvitec.gpsroutemap;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE="com.belvitec.gpsroutemap.permission.MAPS_RECEIVE";
    }
}
