package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services' place search box; Google's Places servers are not here, so
 * a run hands the picked place in through pick().
 */
public class PlaceAutocompleteFragment extends Fragment {
    private EditText searchBox;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare EditText; the library's box opens Places autocomplete when tapped.
        searchBox = new EditText(getActivity());
        return searchBox;
    }

    /** Sets the search box's hint. */
    public void b(String hint) {
        searchBox.setHint(hint);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /** What a finger does: picks this place among the suggestions. */
    public void pick(Place place) {
        searchBox.setText(place.a());
        listener.onPlaceSelected(place);
    }
}
