package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' StreetViewPanorama; Google's Street View servers are not
 * here. The panoramas that exist are the points in KNOWN_PANORAMAS, which whoever runs the app
 * fills. Every setPosition, to the panorama showing too, is reported later on the main looper,
 * as on a phone.
 */
public class StreetViewPanorama {
    public static final List<LatLng> KNOWN_PANORAMAS = new ArrayList<>();
    private static final double EARTH_RADIUS_METRES = 6371009;
    private OnStreetViewPanoramaChangeListener listener;
    private StreetViewPanoramaLocation location;
    boolean a;
    boolean b;

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        this.listener = listener;
    }

    public void a(boolean flag) {
        a = flag;
    }

    public void b(boolean flag) {
        b = flag;
    }

    public void setPosition(LatLng position) {
        setPosition(position, 50);
    }

    /** Moves to the known panorama nearest the point within radius metres; none is reported as null. */
    public void setPosition(LatLng position, int radius) {
        LatLng nearest = null;
        double nearestDistance = radius;
        for (LatLng known : KNOWN_PANORAMAS) {
            double distance = distanceMetres(position, known);
            if (distance <= nearestDistance) {
                nearest = known;
                nearestDistance = distance;
            }
        }
        final LatLng found = nearest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                location = found == null ? null : new StreetViewPanoramaLocation(found);
                if (listener != null) {
                    listener.onStreetViewPanoramaChange(location);
                }
            }
        });
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    /** Great-circle distance by the haversine formula. */
    private static double distanceMetres(LatLng from, LatLng to) {
        double latitudeSine = Math.sin(Math.toRadians(to.latitude - from.latitude) / 2);
        double longitudeSine = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
        double h = latitudeSine * latitudeSine + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * longitudeSine * longitudeSine;
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }
}
