package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptor: the drawable resource a marker shows.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
