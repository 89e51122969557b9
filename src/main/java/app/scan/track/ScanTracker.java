/*
 * Sends custom analytics hits for scan events through UTAnalytics's default tracker. The two event
 * helpers call track with page name photosearch, a fixed event path and the home scan page spm.
 */
package app.scan.track;

import app.scan.constants.ScanPageKeys;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class ScanTracker {

    public static void trackOpenInBrowser() {
        track("photosearch", "/shopapp.scan_feature.open_in_brower", ScanPageKeys.HOME_SCAN_PAGE, null);
    }

    public static void trackScanSuccess() {
        track("photosearch", "/shopapp.scan_feature.scan_success", ScanPageKeys.HOME_SCAN_PAGE, null);
    }

    /**
     * Builds a custom hit with the numeric code 2101, applies any params, then sets spm last so
     * pageName overrides an spm entry in params.
     */
    public static void track(String utPageName, String pageAppendName, String pageName,
                              Map<String, String> params) {

        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(utPageName,
                2101, pageAppendName, "", "", params);
        if (params != null) {
            builder.setProperties(params);
        }
        builder.setProperty("spm", pageName);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
