/*
 * Persists the SAP first-run flags and the last known coordinates in the SP_SAP preferences, and
 * serves a location that prefers LocationEngine's current fix. saveLocation writes both
 * coordinates and a timestamp in one edit; getLocation reads them back only when the live pair is
 * (0, 0).
 */
package sap.core;

import com.taobao.android.searchbaseframe.util.SdkLog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.location.LocationEngine;
import app.search.config.SearchConfig;
import app.search.util2.AppInfo2;

/**
 * Static accessors for the SP_SAP preference file, opened in private mode. The first-run
 * flags are keyed per app key; the location values and update time are shared by all app keys.
 */
public class SapStorage {

    /**
     * Defaults to true when nothing is stored, so it stays true until setFirstLocation(false) has
     * been called for the current app key.
     */
    public static boolean isFirstLocation() {
        return SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE).getBoolean(AppInfo2.getAppKeyLower() + SapConstants.KEY_FIRST_LOCATION, true);
    }

    public static void setFirstLocation(boolean first) {
        SharedPreferences.Editor editor = SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE).edit();
        editor.putBoolean(AppInfo2.getAppKeyLower() + SapConstants.KEY_FIRST_LOCATION, first);
        // apply writes to disk in the background; later reads in this process see the new value at
        // once.
        editor.apply();
    }

    public static long getLocationUpdateTime() {
        // Milliseconds since the epoch of the last saveLocation, or 0 if it has never run.
        return SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE).getLong(SapConstants.KEY_LOCATION_UPDATE_TIME, 0);
    }

    public static boolean isFirstEnterSap() {
        return SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE)
                .getBoolean(AppInfo2.getAppKeyLower() + SapConstants.KEY_FIRST_ENTER_SAP, true);
    }

    public static void setFirstEnterSap(boolean enterSap) {
        SharedPreferences.Editor editor
                = SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE).edit();
        editor.putBoolean(AppInfo2.getAppKeyLower() + SapConstants.KEY_FIRST_ENTER_SAP, enterSap);
        editor.apply();
    }

    public static Pair<Double, Double> getLocation() {
        Pair<Double, Double> cur = LocationEngine.getInstance().getLastLonLat();
        // no live fix yet: fall back to the last saved location
        if (cur.first == 0 && cur.second == 0) {
            SharedPreferences sp = SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE);

            try {
                // Coordinates are stored as strings; with nothing saved the defaults give (0.0,
                // 0.0), and an unparsable value throws, is caught, and the live (0, 0) pair is
                // returned instead.
                double longitude = Double.valueOf(sp.getString(SapConstants.KEY_LONGITUDE, "0.0"));
                double latitude = Double.valueOf(sp.getString(SapConstants.KEY_LATITUDE, "0.0"));

                SdkLog.info("SapStorage",
                        "SharedPreference longitude: " + longitude + " latitude: " + latitude);

                return new Pair(longitude, latitude);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        SdkLog.info("SapStorage",
                "AMapEngine longitude: " + cur.first + "AMapEngine latitude: " + cur.second);

        return cur;
    }

    public static void saveLocation(Pair<Double, Double> location) {
        SharedPreferences.Editor editor = SearchConfig.getInstance().getContext().getSharedPreferences(SapConstants.SAP, Context.MODE_PRIVATE).edit();
        // String.valueOf of a Double, e.g. 103.85 becomes "103.85", which getLocation parses back;
        // a null coordinate is stored as "null" and fails that parse.
        editor.putString(SapConstants.KEY_LONGITUDE, String.valueOf(location.first));
        editor.putString(SapConstants.KEY_LATITUDE, String.valueOf(location.second));

        SdkLog.info("SapStorage", "Save to sp, location "
                + "longitude: " + String.valueOf(location.first)
                + " latitude: " + String.valueOf(location.second));

        // Written in the same edit as the coordinates, so the time goes with them.
        editor.putLong(SapConstants.KEY_LOCATION_UPDATE_TIME, System.currentTimeMillis());
        editor.apply();
    }


}
