package app.crash;

import com.alibaba.motu.crashreporter.CrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

import app.hybrid.route.record.UrlRecorder;

/**
 * Adds the web page the app was last sent to to every crash report.
 */
public class HybridCrashListener implements CrashCaughtListener {

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        Map<String, Object> extra = new HashMap<>(1);
        String url = UrlRecorder.getInstance().getLastTargetUrl();
        if (url != null) {
            extra.put("hybridUrl", url);
        }
        return extra;
    }
}
