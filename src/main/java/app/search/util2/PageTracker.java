/*
 * Thin static wrappers that report page appear, disappear and rename events to the default
 * analytics tracker.
 */
package app.search.util2;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.searchtrack.SpmConstants;

public class PageTracker {
    public static void pageAppear(Object page, String url) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, url);
    }

    /**
     *
     * @param spm appended to the app's spm prefix and sent as spm-cnt
     * @param properties 页面自定义属性
     */
    public static void pageDisappear(Object page, String spm, Map<String, String> properties) {
        Map<String, String> map;
        map = new HashMap<String, String>();

        // For example, spm "list.1" becomes the app's spm prefix + ".list.1".
        if (!TextUtils.isEmpty(spm)) {
            spm = SpmConstants.spmPrefix + "." + spm;
            map.put("spm-cnt", spm);
        }

        // Added after spm-cnt, so a caller's "spm-cnt" property replaces the computed one.
        if (properties != null) {
            map.putAll(properties);
        }
        // Properties are set before the disappear event so that they are attached to it.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page,map);
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    public static void updatePageName(Object page, String url) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, url);
    }
}
