/*
 * Exercises StreetPanoramaView under Robolectric. A shadow Geocoder answers every reverse look-up
 * with a settable address line. StreetViewPanorama.KNOWN_PANORAMAS, cleared before each test,
 * lists the points where a panorama exists. The tests cover the startup dialog online and offline,
 * moving to a sample place, a searched place or a dropped pegman, the map-only mode when no
 * panorama is found, full screen, favourites and Back. Most tests open the screen through open(),
 * which idles the main looper so queued map and panorama callbacks run; they then read state from
 * googleMap, from the panorama found by fragment id, and from the views.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StreetPanoramaViewTest.ShadowAnsweringGeocoder.class)
public class StreetPanoramaViewTest {
    /**
     * The screen's starting point: clicking favourite before any move saves this position under
     * the first geocoder answer.
     */
    static final LatLng START = new LatLng(34.069829, -118.2656617);
    /**
     * The point the ex1 sample place moves the camera to; the ex2 sample is expected at
     * 53.5437527, 9.9895097.
     */
    static final LatLng SAMPLE_KYOTO = new LatLng(35.0545247, 135.6696805);

    /**
     * The screen makes a new Geocoder for each look-up, out of reach of ShadowGeocoder's
     * per-instance setter: every one answers with this address line.
     */
    @Implements(Geocoder.class)
    public static class ShadowAnsweringGeocoder {
        /**
         * Static, so every Geocoder the screen creates sees the same value; noPanoramas resets it
         * to Echo Park before each test.
         */
        static String addressLine;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, addressLine);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void noPanoramas() {
        // KNOWN_PANORAMAS is static, so clearing it keeps one test's panoramas from leaking into
        // the next.
        StreetViewPanorama.KNOWN_PANORAMAS.clear();
        ShadowAnsweringGeocoder.addressLine = "Echo Park";
    }

    static StreetPanoramaView open() {
        StreetPanoramaView streetView = Robolectric.buildActivity(StreetPanoramaView.class).setup().get();
        // Runs the tasks posted to the main looper, so the screen has settled before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return streetView;
    }

    static StreetViewPanorama panorama(Activity activity, int fragmentId) {
        // A one-element array lets the anonymous callback hand back the panorama; it stays null if
        // the callback has not run once the looper is idle.
        final StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) activity.getFragmentManager().findFragmentById(fragmentId))
                .getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
                    @Override
                    public void onStreetViewPanoramaReady(StreetViewPanorama ready) {
                        panorama[0] = ready;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return panorama[0];
    }

    /**
     * With 111195 metres per degree of latitude, 30 metres north adds about 0.00027 degrees;
     * longitude is left unchanged.
     */
    static LatLng near(LatLng point, double northMetres) {
        return new LatLng(point.latitude + northMetres / 111195, point.longitude);
    }

    static int icon(StreetPanoramaView streetView, int id) {
        // Reads which drawable resource the ImageView was last set from, so tests can compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) streetView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String label(StreetPanoramaView streetView) {
        return ((TextView) streetView.findViewById(R.id.streetlocationname)).getText().toString();
    }

    @Test
    public void onlineShowsSamplePlaces() {
        // Robolectric's default connectivity counts as connected, so the screen opens its
        // sample-places dialog, which holds ex1.
        Robolectric.buildActivity(StreetPanoramaView.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ex1));
    }

    @Test
    public void offlineOffersCancelAndSettings() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, InternetChecker reports false, so the screen shows the offline
        // dialog instead.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        Robolectric.buildActivity(StreetPanoramaView.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; a fresh activity is built to test Settings, which must
        // also finish the screen.
        dialog.findViewById(R.id.internet_cancel).performClick();
        assertFalse(dialog.isShowing());

        StreetPanoramaView streetView = Robolectric.buildActivity(StreetPanoramaView.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.internet_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(streetView).getNextStartedActivity().getAction());
        assertTrue(streetView.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void samplePlaceMovesPanoramaMarkerCameraAndLabel() {
        // The panorama sits 30 metres north of the sample point. This separates the snapped
        // panorama position, used for the marker, from the requested point, used for the camera.
        LatLng kyotoPanorama = near(SAMPLE_KYOTO, 30);
        StreetViewPanorama.KNOWN_PANORAMAS.add(START);
        StreetViewPanorama.KNOWN_PANORAMAS.add(kyotoPanorama);
        ShadowAnsweringGeocoder.addressLine = "Kyoto Street";
        StreetPanoramaView streetView = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // Saves START first; because Kyoto is not saved, the move must reset the icon to
        // btn_unfav.
        streetView.findViewById(R.id.Streetfavourite).performClick();

        // beststreet must reopen the same dialog object that was dismissed above.
        streetView.findViewById(R.id.beststreet).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ex1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(kyotoPanorama, panorama(streetView, R.id.streetviewpanorama).getLocation().position);
        List<Marker> markers = streetView.googleMap.getMarkers();
        // Exactly one marker: the move replaces the pegman instead of adding a second one.
        assertEquals(1, markers.size());
        assertEquals(kyotoPanorama, markers.get(0).getPosition());
        assertEquals(SAMPLE_KYOTO, streetView.googleMap.getCameraTarget());
        // Sample places move the camera with zoom 16.
        assertEquals(16, streetView.googleMap.getCameraZoom(), 0);
        assertEquals("Kyoto Street", label(streetView));
        assertEquals(R.drawable.btn_unfav, icon(streetView, R.id.Streetfavourite));
        assertFalse(dialog.isShowing());

        streetView.findViewById(R.id.beststreet).performClick();
        dialog.findViewById(R.id.ex2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        markers = streetView.googleMap.getMarkers();
        assertEquals(1, markers.size());
        // No panorama is registered near ex2, so the single marker lands on the sample point
        // itself.
        assertEquals(new LatLng(53.5437527, 9.9895097), markers.get(0).getPosition());
    }

    @Test
    public void searchedPlaceMovesPanoramaAndCameraAndNamesItWithPermission() {
        LatLng needle = new LatLng(47.6205, -122.3493);
        LatLng market = new LatLng(47.6097, -122.3422);
        // Panoramas sit 150 metres north of each place; the panorama snaps to them while the
        // camera stays on the picked point.
        StreetViewPanorama.KNOWN_PANORAMAS.add(near(needle, 150));
        StreetViewPanorama.KNOWN_PANORAMAS.add(near(market, 150));
        StreetPanoramaView streetView = open();
        PlaceAutocompleteFragment search = (PlaceAutocompleteFragment)
                streetView.getFragmentManager().findFragmentById(R.id.streetplace_autocomplete_fragment);

        // pick calls the search box's listener as a user's choice would.
        search.pick(new Place("Space Needle", needle));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(near(needle, 150), panorama(streetView, R.id.streetviewpanorama).getLocation().position);
        assertEquals(needle, streetView.googleMap.getCameraTarget());
        // Without coarse location permission, the label comes from the Geocoder; once the
        // permission is granted below, it shows the Place's name instead.
        assertEquals("Echo Park", label(streetView));

        shadowOf(streetView.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        search.pick(new Place("Pike Place Market", market));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(near(market, 150), panorama(streetView, R.id.streetviewpanorama).getLocation().position);
        assertEquals(market, streetView.googleMap.getCameraTarget());
        assertEquals("Pike Place Market", label(streetView));
    }

    @Test
    public void droppedPegmanMovesPanoramaAndLabelAndTapAsksForDrag() {
        LatLng drop = new LatLng(51.5007, -0.1246);
        // The only panorama lies 180 metres south of the drop, so the panorama, the label and the
        // pegman all snap to it.
        StreetViewPanorama.KNOWN_PANORAMAS.add(near(drop, -180));
        StreetPanoramaView streetView = open();
        GoogleMap map = streetView.googleMap;
        Marker pegman = map.getMarkers().get(0);

        ShadowAnsweringGeocoder.addressLine = "Westminster Bridge";
        map.dragMarker(pegman, drop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(near(drop, -180), panorama(streetView, R.id.streetviewpanorama).getLocation().position);
        assertEquals("Westminster Bridge", label(streetView));
        // The dragged marker object itself is moved to the panorama, not replaced.
        assertEquals(near(drop, -180), pegman.getPosition());

        // A tap on the pegman is consumed (true) and only hints at dragging.
        assertTrue(map.clickMarker(pegman));
        assertEquals("Drag Marker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panoramaFoundShowsStreetHalfAndNoneShowsOnlyTheMap() {
        // The panorama sits 20 metres north of START, so at startup the pegman shows the snapped
        // position.
        LatLng startPanorama = near(START, 20);
        StreetViewPanorama.KNOWN_PANORAMAS.add(startPanorama);
        StreetPanoramaView streetView = open();
        GoogleMap map = streetView.googleMap;
        assertEquals(startPanorama, map.getMarkers().get(0).getPosition());
        assertEquals(View.VISIBLE, streetView.findViewById(R.id.linearstreet).getVisibility());
        assertEquals(View.VISIBLE, streetView.findViewById(R.id.Streetfavourite).getVisibility());
        assertEquals(View.VISIBLE, streetView.findViewById(R.id.StreetfullScreen).getVisibility());

        // Enters full screen first, so the later check proves that a missing panorama brings
        // linearMap back.
        streetView.findViewById(R.id.StreetfullScreen).performClick();
        // No panorama is registered anywhere near 0, -140, so the look-up finds nothing.
        LatLng ocean = new LatLng(0, -140);
        map.dragMarker(map.getMarkers().get(0), ocean);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry!!StreetView Not Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, streetView.findViewById(R.id.linearstreet).getVisibility());
        assertEquals(View.GONE, streetView.findViewById(R.id.Streetfavourite).getVisibility());
        assertEquals(View.GONE, streetView.findViewById(R.id.StreetfullScreen).getVisibility());
        assertEquals(View.VISIBLE, streetView.findViewById(R.id.linearMap).getVisibility());
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(ocean, markers.get(0).getPosition());
        // The single marker left at the drop point stays draggable, so the user can try another
        // spot.
        assertTrue(markers.get(0).isDraggable());
    }

    @Test
    public void panoramaReportingBeforeTheMapIsReadyLeavesOnePegman() {
        // Only create(), with no idle: the panorama reports before the map is ready, and after
        // idling there must still be just one pegman.
        StreetPanoramaView streetView = Robolectric.buildActivity(StreetPanoramaView.class).create().get();
        streetView.onStreetViewPanoramaChange(new StreetViewPanoramaLocation(START));
        // A null location is how a panorama change reports that nothing was found; it must not add
        // a second marker.
        streetView.onStreetViewPanoramaChange(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, streetView.googleMap.getMarkers().size());
    }

    @Test
    public void fullScreenHidesAndShowsTheMap() {
        StreetPanoramaView streetView = open();
        View fullScreen = streetView.findViewById(R.id.StreetfullScreen);
        fullScreen.performClick();
        // Each click toggles linearMap between gone and visible and swaps the icon between
        // btn_halfscreen and btn_fullscreen.
        assertEquals(View.GONE, streetView.findViewById(R.id.linearMap).getVisibility());
        assertEquals(R.drawable.btn_halfscreen, icon(streetView, R.id.StreetfullScreen));
        fullScreen.performClick();
        assertEquals(View.VISIBLE, streetView.findViewById(R.id.linearMap).getVisibility());
        assertEquals(R.drawable.btn_fullscreen, icon(streetView, R.id.StreetfullScreen));
    }

    @Test
    public void favouriteSavesThenRemovesTheCurrentPlace() {
        StreetViewPanorama.KNOWN_PANORAMAS.add(START);
        StreetViewPanorama.KNOWN_PANORAMAS.add(SAMPLE_KYOTO);
        StreetPanoramaView streetView = open();
        // Saves START under Echo Park before the geocoder answer is switched, which gives the
        // first of the two rows.
        streetView.findViewById(R.id.Streetfavourite).performClick();
        ShadowAnsweringGeocoder.addressLine = "Kyoto Street";
        // ex1 moves to SAMPLE_KYOTO, which is itself a known panorama, so the saved point equals
        // the sample exactly.
        ShadowDialog.getLatestDialog().findViewById(R.id.ex1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second helper on the same database sees what the screen wrote.
        StreetDbHelper favourites = new StreetDbHelper(streetView.getApplicationContext());
        favourites.open();

        streetView.findViewById(R.id.Streetfavourite).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_fav, icon(streetView, R.id.Streetfavourite));
        Cursor rows = favourites.queryAll();
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("Echo Park", rows.getString(1));
        // getDouble reads the stored coordinate text back as doubles, which must equal START
        // exactly.
        assertEquals(START, new LatLng(rows.getDouble(2), rows.getDouble(3)));
        rows.moveToNext();
        assertEquals("Kyoto Street", rows.getString(1));
        assertEquals(SAMPLE_KYOTO, new LatLng(rows.getDouble(2), rows.getDouble(3)));

        // A second click on a saved place deletes its row and leaves START's row in place.
        streetView.findViewById(R.id.Streetfavourite).performClick();
        assertEquals("Removed From Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_unfav, icon(streetView, R.id.Streetfavourite));
        assertEquals(1, favourites.queryAll().getCount());
    }

    @Test
    public void backReturnsToFirstScreen() {
        StreetPanoramaView streetView = open();
        streetView.onBackPressed();
        // Back starts FirstScreen explicitly and finishes this screen.
        assertEquals(FirstScreen.class.getName(), shadowOf(streetView).getNextStartedActivity().getComponent().getClassName());
        assertTrue(streetView.isFinishing());
    }
}
