/*
 * Checks PermissionHelper's result routing on its own. Before each test, a location request under
 * code 7 is registered with a callback that records "granted" or "denied". Each test then feeds
 * results straight into onRequestPermissionsResult. A result under another code reaches no
 * callback, and an empty result, or one with any denial, counts as denied.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final PermissionHelper permissionHelper = new PermissionHelper();
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void requestLocation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 7 is arbitrary; the tests only need a different code (8) to count as unregistered.
        permissionHelper.requestPermissions(activity, 7, new PermissionHelper.PermissionRequestCallback() {
            @Override
            public void onGranted() {
                outcomes.add("granted");
            }

            @Override
            public void onDenied() {
                outcomes.add("denied");
            }
        }, LOCATION);
    }

    @Test
    public void resultForUnregisteredCodeIsIgnored() {
        permissionHelper.onRequestPermissionsResult(8, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(), outcomes);
    }

    @Test
    public void emptyOrPartialResultIsDenied() {
        // Empty arrays, which Android delivers when a request is interrupted, still reach
        // onDenied. Both results hit the same code-7 registration, so it stays registered after
        // its first answer.
        permissionHelper.onRequestPermissionsResult(7, new String[0], new int[0]);
        permissionHelper.onRequestPermissionsResult(7, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied", "denied"), outcomes);
    }
}
