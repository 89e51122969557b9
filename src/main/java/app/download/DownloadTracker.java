/*
 * Lazily created singleton for download analytics. prepareDownload does nothing, and
 * reportRetryStop sends one control hit with a fixed module and event name to the default
 * analytics tracker.
 */
package app.download;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class DownloadTracker {

    public static volatile DownloadTracker instance;

    public static DownloadTracker getInstance() {
        if (instance == null) {
            instance = new DownloadTracker();
        }
        return instance;
    }

    public void prepareDownload(String url, String key) {

    }

    public void reportRetryStop() {
        UTHitBuilders.UTHitBuilder uploadHitBuilder = new UTHitBuilders.UTControlHitBuilder(
                "WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_RetryStop");
        UTAnalytics.getInstance().getDefaultTracker().send(uploadHitBuilder.build());
    }
}
