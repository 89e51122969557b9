/*
 * Fetches the device location for search, at most once per cache window. requestLocation may first
 * ask for location permission, but only when the config switch and the first-entry flag allow it.
 * It then starts the location engine if no fix has arrived in this process or the stored one is
 * stale, and reports the permission state to analytics. The engine calls back onLocated, which
 * stops updates, stores the coordinates and sets the process-wide flag. requestLocation and
 * onLocated are synchronized on the same instance because both use startTime.
 */
package app.search.util2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import app.search.config.SearchConfig;
import sap.core.SapStorage;
import com.taobao.android.searchbaseframe.util.SdkLog;
import app.location.LocationEngine;
import app.location.PermissionChecker;

public class LocationHelper implements LocationEngine.LocationListener {
    private static final String TAG = "LocationHelper";

    public static boolean sLocationUpdated; //set once a location has been received in this process

    public long startTime; //start time of the current location request

    @Override
    public synchronized void onLocated() {
        // Reads the engine's last known longitude/latitude pair rather than taking it as an
        // argument.
        Pair location = LocationEngine.getInstance().getLastLonLat();
        SdkLog.getInstance().log(TAG, "The mega campaign update logcation:" + location);

        // Stops updates before saving, so one request yields one stored fix.
        stopLocation();
        SapStorage.saveLocation(location);
        sLocationUpdated = true;

        // Measured from the startTime set in requestLocation, so it covers only the most recent
        // request.
        long duration = System.currentTimeMillis() - startTime;
        SdkLog.getInstance().log(TAG, "costs time: " + duration);
    }

    /**
     * Stale when more than the configured minutes have passed since the stored update time. With
     * the default 120, the threshold is 7,200,000 ms. Math.abs also treats a stored time far in
     * the future as stale.
     */
    public final boolean isLocationUpdateNeeded() {
        int cacheMinutes = SearchOrangeConfig.getLocationCacheTime(); // x min disable request
        int threshold = cacheMinutes * 60 * 1000;

        long lastTime = SapStorage.getLocationUpdateTime();
        if (Math.abs(System.currentTimeMillis() - lastTime) > threshold) {
            return true;
        }

        return false;
    }

    /**
     * Both conditions must hold: the config must enable longitude/latitude fetching, and the
     * storage must report the first entry.
     */
    public final boolean isLocationSwitchOn() {
        boolean locationSwitch = SearchOrangeConfig.isGetLonLatEnabled();
        SdkLog.getInstance().log(TAG, "locationSwitch:" + locationSwitch);
        if (!locationSwitch) {
            return false;
        }

        boolean firstEnter = SapStorage.isFirstEnterSap();
        SdkLog.getInstance().log(TAG, "isFirstEnterSap:" + firstEnter);
        if (!firstEnter) {
            return false;
        }

        return true;
    }

    public synchronized void requestLocation(Activity activity) {
        if (isLocationSwitchOn()) {
            // A nested activity asks through its parent, so the permission dialog is attached to
            // the top-level activity.
            if (activity.getParent() != null) {
                PermissionChecker.requestLocationPermissions(activity.getParent());
            } else {
                PermissionChecker.requestLocationPermissions(activity);
            }
            SdkLog.getInstance().log(TAG, "startLocation");
            // Clears the first-location flag after the permission request.
            SapStorage.setFirstLocation(false);
        }

        // Runs whether or not the switch was on, so an already granted permission still gets a
        // fresh fix once the cache expires.
        if (!sLocationUpdated || isLocationUpdateNeeded()) {
            startTime = System.currentTimeMillis();
            SdkLog.getInstance().log(TAG, "sLocationUpdated: " + sLocationUpdated);
            LocationEngine.getInstance().startLocation(this);
        }

        sendPermissionStatus();
    }

    public final void sendPermissionStatus() {
        boolean pClosed;

        // Counted as denied only when both fine and coarse location are not granted. Either one
        // granted means the location is not closed.
        boolean isLocationDenied = ContextCompat.checkSelfPermission(SearchConfig.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SearchConfig.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED;

        UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder("permission");
        utCustomHitBuilder.setEventPage("search_location");
        pClosed = isLocationDenied;
        utCustomHitBuilder.setProperty("isClosed", String.valueOf(pClosed));
        // Sent on every requestLocation call, with isClosed as "true" or "false".
        UTAnalytics.getInstance().getDefaultTracker().send(utCustomHitBuilder.build());
    }

    public void stopLocation() {
        LocationEngine.getInstance().stopLocation();
    }
}
