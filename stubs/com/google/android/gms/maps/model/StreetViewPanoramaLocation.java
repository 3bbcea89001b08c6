package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' StreetViewPanoramaLocation: where a panorama was taken.
 */
public class StreetViewPanoramaLocation {
    /**
     * Only position is kept; Play services' class also has panoId and links.
     */
    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng position) {
        this.position = position;
    }
}
