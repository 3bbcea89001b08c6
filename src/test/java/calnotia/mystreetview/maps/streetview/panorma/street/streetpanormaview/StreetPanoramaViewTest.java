package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StreetPanoramaViewTest {

    @Test
    public void onlineShowsSamplePlaces() {
        Robolectric.buildActivity(StreetPanoramaView.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ex1));
    }

    @Test
    public void offlineOffersCancelAndSettings() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        Robolectric.buildActivity(StreetPanoramaView.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.internet_cancel).performClick();
        assertFalse(dialog.isShowing());

        StreetPanoramaView streetView = Robolectric.buildActivity(StreetPanoramaView.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.internet_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(streetView).getNextStartedActivity().getAction());
        assertTrue(streetView.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
