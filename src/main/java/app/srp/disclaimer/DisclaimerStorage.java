/*
 * Keeps the disclaimer's don't-ask flag and last confirm time in the activity's private
 * preferences, so both values are scoped to that activity.
 */
package app.srp.disclaimer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.list.padding.SdkHolder;

/**
 *
 * A class to suit local storage acquisitions
 */
public class DisclaimerStorage {
    public Activity activity;

    public DisclaimerStorage(Activity activity) {
        this.activity = activity;
    }

    public boolean isDontAskAgain() {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getBoolean("las_dont_ask", false);
    }

    /**
     * This function returns true if the saved time is earlier than the queried time
     */
    public boolean isTimeBefore(long queriedTime) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // With no saved time the default 0 is used, so any positive queried time returns true and
        // the disclaimer counts as due.
        long lastTime = prefs.getLong("las_time", 0);
        return lastTime < queriedTime;
    }

    public void saveTime(long timestamp) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        SdkHolder.sdk.getLog().log("DisclaimerLocalStorage", "saved time");
        editor.putLong("las_time", timestamp);
        // apply writes to disk asynchronously, but a read right after it already sees the new
        // value.
        editor.apply();
    }
}
