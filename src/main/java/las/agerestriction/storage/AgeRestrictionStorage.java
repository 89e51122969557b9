/*
 * Keeps the recorded age and the don't-ask choice in the activity's private preferences, so the
 * values persist across launches and are read fresh on every call.
 */
package las.agerestriction.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.list.padding.SdkHolder;

/**
 * SharedPreferences based. Saves age verified info.
 */
public class AgeRestrictionStorage {

    public Activity activity;

    public AgeRestrictionStorage(Activity activity) {
        this.activity = activity;
    }

    public boolean isDontAskAgain() {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getBoolean("las_dont_ask", false);
    }

    public boolean isAgeVerified(int age) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        int recordedAge = prefs.getInt("las_age", 0);
        // With nothing saved the recorded age is 0, so only checks for age 0 or below pass. A
        // recorded 18 passes a check for 18 and fails one for 21.
        return recordedAge >= age;
    }

    public void saveAge(int age) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        SdkHolder.sdk.getLog().log("AgeRestrictionLocalStorage", "saved age");
        editor.putInt("las_age", age);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public void saveDontAskAgain(boolean newState) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        SdkHolder.sdk.getLog().log("AgeRestrictionLocalStorage", "updated dont ask value");
        editor.putBoolean("las_dont_ask", newState);
        editor.apply();
    }
}
