/*
 * Tracks Android runtime permission requests so that each request code gets its own grant-or-deny
 * callback. A caller invokes requestPermissions, which stores the callback under the request code
 * and asks the system only for permissions not yet held. If nothing is missing, onGranted runs at
 * once. Otherwise the activity must forward its permission result to onRequestPermissionsResult,
 * which looks up the stored callback and picks onGranted or onDenied.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PermissionHelper {
    /**
     * Maps each request code to its callback; a later request with the same code replaces the
     * earlier callback.
     */
    private final Map<Integer, PermissionRequestCallback> callbacks = new HashMap<>();

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for codes this helper never registered are ignored, so the activity can forward
        // every result here.
        if (callbacks.keySet().contains(requestCode)) {
            PermissionRequestCallback callback = callbacks.get(requestCode);
            if (callback == null) {
                throw new RuntimeException("find no PermissionRequestCallback for requestCode: " + requestCode);
            }
            // Grants only when every returned result is granted and there is at least one
            // permission; for example, two permissions with results [GRANTED, DENIED] give a count
            // of 1, not 2, so onDenied runs, and empty arrays also lead to onDenied.
            if (permissions.length == countGranted(grantResults) && permissions.length > 0) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    /**
     * @return true if need to request permissions
     */
    public boolean requestPermissions(Activity activity, int requestCode, PermissionRequestCallback callback, String... permissions) {
        if (callback == null) {
            throw new RuntimeException("PermissionRequestCallback can not be null");
        }
        // Registered before the check so the later system result can find it.
        callbacks.put(requestCode, callback);
        String[] permissionsNeed = requestUngranted(activity, requestCode, permissions);
        // All permissions already held: no dialog is shown, onGranted runs synchronously, and
        // false tells the caller not to wait for a result.
        if (permissionsNeed.length == 0) {
            callback.onGranted();
            return false;
        }
        return true;
    }

    /**
     * @return permissions ungranted
     */
    private static String[] requestUngranted(Activity activity, int requestCode, String... permissions) {
        String[] permissionsUngranted = filterUngranted(activity, permissions);
        if (permissionsUngranted.length > 0) {
            // The system dialog is shown only for the missing permissions, tagged with requestCode
            // so the result can be matched.
            android.support.v4.app.ActivityCompat.requestPermissions(activity,
                    permissionsUngranted,
                    requestCode);
        }
        return permissionsUngranted;
    }

    private static String[] filterUngranted(Context context, String... permissions) {
        List<String> listPermissionsUngranted = new ArrayList<>();
        for (String permission : permissions) {
            int result = android.support.v4.content.ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsUngranted.add(permission);
            }
        }
        String[] permissionsUngranted = new String[listPermissionsUngranted.size()];
        listPermissionsUngranted.toArray(permissionsUngranted);
        return permissionsUngranted;
    }


    private static int countGranted(int[] grantResults) {
        int grantedCount = 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                grantedCount++;
            }
        }
        return grantedCount;
    }

    public interface PermissionRequestCallback {
        void onGranted();

        void onDenied();
    }


}
