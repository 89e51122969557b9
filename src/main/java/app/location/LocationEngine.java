/*
 * Keeps one process-wide engine whose listener, pending platform request and last fix are shared
 * by every search page. startLocation cancels any earlier request, then either reuses a last-known
 * fix at once or asks every enabled provider for a single update. The first fix to arrive is
 * stored and reported, and the rest are dropped. stopLocation cancels whatever is pending, and the
 * instance monitor guards the request state against the platform callback.
 */
package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import app.search.config.SearchConfig;

/**
 * The device's location for the search pages, through the platform's LocationManager. The last
 * fix is kept as (longitude, latitude); (0, 0) until one has arrived. Without a location permission
 * nothing is requested.
 */
public class LocationEngine {

    /**
     * Called after each fix is stored: on the caller's thread for a last-known fix, and on the
     * main thread for a platform update.
     */
    public interface LocationListener {
        void onLocated();
    }

    private static final LocationEngine INSTANCE = new LocationEngine();

    public static LocationEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Volatile, so getLastLonLat on any thread sees a fix written on the main thread.
     */
    private volatile double longitude;
    private volatile double latitude;
    private LocationListener listener;
    /**
     * The pending single-update request, or null when none is pending; its identity lets a late
     * callback from a replaced request be told apart.
     */
    private android.location.LocationListener platformListener;

    /**
     * The pair is (longitude, latitude), in that order.
     */
    public Pair<Double, Double> getLastLonLat() {
        return new Pair<>(longitude, latitude);
    }

    /**
     * Either fine or coarse location is enough to request updates.
     */
    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    public synchronized void startLocation(LocationListener locationListener) {
        Context context = SearchConfig.getInstance().getContext();
        if (context == null || !hasPermission(context)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Clears the previous request and its listener first, so an earlier caller is never
        // notified of this request's fix.
        stopLocation();
        this.listener = locationListener;
        // Enabled providers are tried in the manager's order, and the first non-null last-known
        // location ends the call with no update requested, so that fix may be old.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocation(last);
                return;
            }
        }
        platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                synchronized (LocationEngine.this) {
                    // A callback whose request was replaced by stopLocation or a newer
                    // startLocation finds another listener here and does nothing.
                    if (platformListener != this) {
                        return;
                    }
                    // Removing the shared listener cancels its pending single updates on every
                    // other provider, so only the first provider to answer counts.
                    manager.removeUpdates(this);
                    platformListener = null;
                }
                // Runs outside the lock, so the listener's callback never holds the engine's
                // monitor.
                onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // With no enabled provider nothing is requested and the listener is never called.
        for (String provider : manager.getProviders(true)) {
            manager.requestSingleUpdate(provider, platformListener, Looper.getMainLooper());
        }
    }

    private void onLocation(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        // A local copy, so a stopLocation between the check and the call cannot leave a null
        // listener to be called.
        LocationListener l = listener;
        if (l != null) {
            l.onLocated();
        }
    }

    public synchronized void stopLocation() {
        Context context = SearchConfig.getInstance().getContext();
        // Without a context the platform request cannot be removed, but the field is still
        // cleared, so a late callback is dropped by the identity check.
        if (platformListener != null && context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(platformListener);
            }
        }
        platformListener = null;
        listener = null;
    }
}
