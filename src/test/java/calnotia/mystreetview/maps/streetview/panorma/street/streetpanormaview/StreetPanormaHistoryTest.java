/*
 * Tests StreetPanormaHistory, opened with an intent that carries a saved address and coordinates
 * under the keys FirstScreen sends. When the panorama is moved away it must return to the saved
 * point, and Back must finish the screen. With no panorama at the saved point, a toast must
 * appear. settle() runs the main looper one task at a time, up to 20 tasks, then asserts that the
 * looper is idle.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreetPanormaHistoryTest {
    static final LatLng SAVED = new LatLng(48.8584, 2.2945);

    @Before
    public void noPanoramas() {
        StreetViewPanorama.KNOWN_PANORAMAS.clear();
    }

    static StreetPanormaHistory open(LatLng saved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetPanormaHistory.class)
                .putExtra("streetpanorma", "Eiffel Tower")
                .putExtra("streetlati", saved.latitude)
                .putExtra("streetlongi", saved.longitude);
        // Only create() is called; settle() then runs the panorama fragment's queued setup.
        StreetPanormaHistory history = Robolectric.buildActivity(StreetPanormaHistory.class, intent).create().get();
        settle();
        return history;
    }

    /** Runs what the main looper holds, but a panorama that keeps reloading fails instead of hanging. */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops at idle or after 20 tasks; a screen that posts a new reload each time one runs is
        // never idle, so it trips the assertion below.
        for (int task = 0; task < 20 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
        assertTrue("the panorama keeps reloading", looper.isIdle());
    }

    @Test
    public void walkingAwaySnapsBackToTheSavedPointAndBackFinishes() {
        LatLng nextStreet = new LatLng(48.8600, 2.2950);
        StreetViewPanorama.KNOWN_PANORAMAS.add(SAVED);
        StreetViewPanorama.KNOWN_PANORAMAS.add(nextStreet);
        StreetPanormaHistory history = open(SAVED);
        StreetViewPanorama panorama = StreetPanoramaViewTest.panorama(history, R.id.streetviewpanoramahistory);
        assertEquals(SAVED, panorama.getLocation().position);

        // Moves to a neighbouring known panorama; after settling, the screen must have moved it
        // back to SAVED.
        panorama.setPosition(nextStreet);
        settle();
        assertEquals(SAVED, panorama.getLocation().position);

        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    @Test
    public void noPanoramaAtTheSavedPointToasts() {
        // KNOWN_PANORAMAS is empty here, so the look-up at SAVED finds nothing.
        open(SAVED);
        assertEquals("Sorry!! Somethig Went Wrong", ShadowToast.getTextOfLatestToast());
    }
}
