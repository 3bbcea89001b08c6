package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' Place: a named point that the search box hands on.
 */
public class Place {
    private final CharSequence name;
    private final LatLng latLng;

    public Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    /** The place's name. */
    public CharSequence a() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
