/*
 * Stand-in for the maker's location SDK (not rebuilt): one fix, as the platform LocationManager
 * reports it.
 */
package com.baidu.location;

public final class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
