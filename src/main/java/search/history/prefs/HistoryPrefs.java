/*
 * Stores whether discovery is enabled as a boolean in the activity's private preferences, under a
 * single fixed key shared by the getter and setter.
 */
package search.history.prefs;

import android.app.Activity;
import android.content.SharedPreferences;

public class HistoryPrefs {
  public Activity activity;

  public HistoryPrefs(Activity activity) {
    this.activity = activity;
  }

  public boolean isDiscoveryEnabled() {
    SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
    // When nothing has been saved yet, discovery counts as enabled.
    return preferences.getBoolean("las_search_discovery_state_key", true);
  }

  public void setDiscoveryEnabled(boolean enabled) {
    SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("las_search_discovery_state_key", enabled);
    // apply writes asynchronously, so the call returns before the value reaches disk.
    editor.apply();
  }
}
