/*
 * Does nothing when either location permission is already held or the activity is null; otherwise
 * it asks for fine and coarse together in one system request.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Asks the user for the location permissions the search pages use, unless one is granted. */
public class PermissionChecker {

    /**
     * The request code the activity gets back in onRequestPermissionsResult for this request.
     */
    public static final int REQUEST_LOCATION = 0x5e1;

    public static void requestLocationPermissions(Activity activity) {
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }
}
