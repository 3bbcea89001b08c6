package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleMap; Google's map renderer is not here. It keeps the
 * markers and the camera, and a run taps and drags markers through clickMarker and dragMarker.
 */
public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private LatLng cameraTarget;
    private float cameraZoom;
    boolean a;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    /** Moves the camera, animated on a phone. */
    public void b(CameraUpdate update) {
        a(update);
    }

    public void a(boolean flag) {
        a = flag;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    /** What a finger does: taps the marker. */
    public boolean clickMarker(Marker marker) {
        // A false return ends here; the library's map would then centre on the marker and open its
        // info window.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** What a finger does: drags a draggable marker to the point and drops it there. */
    public void dragMarker(Marker marker, LatLng to) {
        if (!marker.isDraggable()) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.a(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.b(marker);
            markerDragListener.c(marker);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** a, b and c are drag start, drag and drag end. */
    public interface OnMarkerDragListener {
        void a(Marker marker);

        void b(Marker marker);

        void c(Marker marker);
    }
}
