/*
 * Keeps a process-wide map from model id to spm string, read through one shared instance, and
 * derives defaults, prefixes and page names from it. Readers fall back to fixed defaults whenever
 * no non-empty value is stored for the id, so they never return null.
 */
package app.mall.navigation;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SpmTracker {

    public SpmTracker() {
    }

    /**
     * The shared instance is created when Holder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static SpmTracker instance = new SpmTracker();

        public static SpmTracker getInstance() {
            return instance;
        }
    }

    public static SpmTracker getInstance() {
        return Holder.getInstance();
    }

    /**
     * Joins a fixed prefix and the two parts with dots, writing null or empty parts as empty text.
     * For example, buildSpm(null, "n") ends with "..n".
     */
    public static String buildSpm(String modelId, String name) {
        return "a2w01store-home-page." + (TextUtils.isEmpty(modelId) ? "" : modelId) + "." + (TextUtils.isEmpty(name) ? "" : name);
    }

    public Map<String, String> spmMap = new HashMap<>();

    /**
     * Stored values are split at the first '.', e.g. "x1.y2" gives prefix "x1" and page name "y2".
     * A stored value without a dot gives an empty prefix.
     */
    public String getSpmPrefix(String modelId) {
        if (TextUtils.isEmpty(spmMap.get(modelId))) {
            return "a2w01";
        }
        String spm = getSpm(modelId);
        int dot = spm.indexOf('.');
        return dot >= 0 ? spm.substring(0, dot) : "";
    }

    public String getSpm(String modelId) {
        if (TextUtils.isEmpty(spmMap.get(modelId))) {
            // The default for an unknown id joins it with an underscore, not a dot. getSpmPrefix
            // and getPageName check the map themselves and return their own defaults instead of
            // splitting this value.
            return "a2w01store-home-page_" + modelId;
        }
        return spmMap.get(modelId);
    }

    public String getPageName(String modelId) {
        if (TextUtils.isEmpty(spmMap.get(modelId))) {
            return "store-home-page";
        }
        String spm = getSpm(modelId);
        // Takes everything after the first dot. With no dot, indexOf gives -1, so the whole stored
        // value is returned: "x1.y2" gives "y2" and "x1" gives "x1".
        return spm.substring(spm.indexOf('.') + 1);
    }

    //modelId channelId
    public void setSpm(String modelId, String spmAB) {
        // Null or empty ids and values are ignored, so an entry can be replaced but never cleared
        // back to the defaults.
        if (!TextUtils.isEmpty(modelId) && !TextUtils.isEmpty(spmAB)) {
            spmMap.put(modelId, spmAB);
        }
    }
}
