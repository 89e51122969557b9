package app.biz.feature.tracking.page.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import analytics.bridge.AnalyticsBridge;

/**
 * Click and page-appear hits of a page's controls, and links opened with the spm of the control
 * that was tapped.
 */
public class MessageTrackUtils {

    /** The spm of a control: the page name and the control name. */
    public static String buildControlName(String pageName, String controlName) {
        return pageName + "." + controlName;
    }

    /** The spm of a control in a block of a page: "page.block.control". */
    public static String buildSpm(String pageName, String block, String controlName) {
        return pageName + "." + block + "." + controlName;
    }

    public static void trackClick(String pageName, String controlName) {
        trackClickWithArgs(pageName, controlName, null);
    }

    public static void trackClickWithArgs(String pageName, String controlName, Map<String, String> args) {
        Map<String, String> properties = args == null ? new HashMap<>() : new HashMap<>(args);
        properties.put("spm", controlName);
        AnalyticsBridge.sendPageEvent(pageName, "Click", properties);
    }

    public static void trackPageAppear(String pageName, String spm) {
        AnalyticsBridge.sendPageEventWithProperty(pageName, "PageAppear", "spm", spm);
    }

    /** Opens uri in the app; the spm goes with it to the next page. */
    public static void navigate(Context context, Uri uri, String spm) {
        ARouter.getInstance().build(uri).withString("spm", spm).navigation(context);
    }
}
