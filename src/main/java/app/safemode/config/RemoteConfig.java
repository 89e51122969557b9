package app.safemode.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.platform.PlatformInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The safe mode's remote settings: their version, whether safe mode may be entered, and the files
 * to delete (filePath, startTime, endTime, maxCount). The last fetched copy is kept in the
 * watcher's preferences and read at the next start.
 */
public class RemoteConfig {
    public int version;
    public boolean safeModeEnabled = true;
    public ArrayList<HashMap<String, String>> deleteFiles;

    public static RemoteConfig parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        RemoteConfig config = new RemoteConfig();
        config.version = object.optInt("version", 0);
        config.safeModeEnabled = object.optBoolean("safeMode", true);
        JSONArray files = object.optJSONArray("deleteFiles");
        if (files != null) {
            config.deleteFiles = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                JSONObject item = files.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, item.optString(key));
                }
                config.deleteFiles.add(map);
            }
        }
        return config;
    }

    public static SharedPreferences prefs() {
        return PlatformInfo.getContext().getSharedPreferences("tm_safe_watcher", Context.MODE_PRIVATE);
    }

    /** The copy kept by the last fetch, or null when none is kept or it cannot be read. */
    public static RemoteConfig loadLocal() {
        String json = prefs().getString("remoteConfig", null);
        if (json == null) {
            return null;
        }
        try {
            return parse(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveLocal(String json) {
        prefs().edit().putString("remoteConfig", json).apply();
    }

    public boolean isSafeModeEnabled() {
        return safeModeEnabled;
    }

    public ArrayList<HashMap<String, String>> getDeleteFiles() {
        return deleteFiles;
    }
}
