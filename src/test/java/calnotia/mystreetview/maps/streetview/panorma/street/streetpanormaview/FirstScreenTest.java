/*
 * Drives FirstScreen under Robolectric. It checks that the app's launch intent resolves to
 * FirstScreen. It checks that the button's permission request leads to StreetPanoramaView only
 * when both location permissions are granted, and only to a toast when they are denied. It also
 * checks that tapping a saved favourite opens StreetPanormaHistory with that row's address and
 * coordinates. The permission request shows up only as a started activity with
 * ACTION_REQUEST_PERMISSIONS, so the tests grant permissions through the application shadow and
 * deliver the result by hand.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void launcherStartsFirstScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the launcher class by name from the manifest's launch intent, so the test fails
        // if a different activity becomes the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof FirstScreen);
        // isShown is true only when the button and all its ancestors are visible and attached,
        // which setup() brings about.
        assertTrue(activity.findViewById(R.id.openstreetview).isShown());
    }

    @Test
    public void grantedLocationOpensStreetView() {
        FirstScreen firstScreen = Robolectric.buildActivity(FirstScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(firstScreen);
        firstScreen.findViewById(R.id.openstreetview).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The button asks for fine location and then coarse location, in that order.
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // The permission dialog is recorded as a started activity; it is drained here so the
        // assertNull that follows proves StreetPanoramaView was not started yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // Grants in the shadow first, so the permissions really are held for the later click; the
        // result is then delivered with the request's own code.
        shadowOf(firstScreen.getApplication()).grantPermissions(LOCATION);
        firstScreen.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(StreetPanoramaView.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Once granted, the button opens Street View at once.
        firstScreen.findViewById(R.id.openstreetview).performClick();
        assertEquals(StreetPanoramaView.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedLocationOnlyToasts() {
        FirstScreen firstScreen = Robolectric.buildActivity(FirstScreen.class).setup().get();
        firstScreen.findViewById(R.id.openstreetview).performClick();
        ShadowActivity shadow = shadowOf(firstScreen);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Drains the permission-dialog launch, so the final assertNull sees only what the denial
        // started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        firstScreen.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void tappedFavouriteOpensItsPanorama() {
        StreetDbHelper favourites = new StreetDbHelper(RuntimeEnvironment.getApplication());
        favourites.open();
        // Rows are inserted before the activity is built, because FirstScreen reads the table only
        // in onCreate; in insert order, Lombard Street is at position 1.
        favourites.insertStreet("Abbey Road", 51.5320, -0.1779);
        favourites.insertStreet("Lombard Street", 37.8021, -122.4187);
        FirstScreen firstScreen = Robolectric.buildActivity(FirstScreen.class).setup().get();
        ListView favouriteList = (ListView) firstScreen.findViewById(R.id.favouritelist);
        assertEquals("Lombard Street", favouriteList.getAdapter().getItem(1));

        // Clicks position 1 with id 1; FirstScreen ignores the id and seeks its cursor to the
        // position.
        favouriteList.performItemClick(null, 1, 1);
        Intent opened = shadowOf(firstScreen).getNextStartedActivity();
        assertEquals(StreetPanormaHistory.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lombard Street", opened.getStringExtra("streetpanorma"));
        // Delta 0 demands exactly the inserted values back after they are stored as text and
        // parsed with Double.parseDouble.
        assertEquals(37.8021, opened.getDoubleExtra("streetlati", 0), 0);
        assertEquals(-122.4187, opened.getDoubleExtra("streetlongi", 0), 0);
    }
}
