package app.biz.feature.tracking.page.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import analytics.bridge.AnalyticsBridge;

/**
 * Click, exposure and page hits of a page's controls, and links opened with the spm of the control
 * that was tapped. The spm of a control is its parts (page, block, control) joined by dots; the
 * build* and getSpm names all make it.
 */
public class MessageTrackUtils {

    /** The spm of a control: the page name and the control name. */
    public static String buildControlName(String pageName, String controlName) {
        return pageName + "." + controlName;
    }

    /** The spm of a control in a block of a page: "page.block.control" (any number of parts). */
    public static String buildSpm(String... parts) {
        return TextUtils.join(".", parts);
    }

    public static String getSpm(String... parts) {
        return buildSpm(parts);
    }

    public static String buildKey(String... parts) {
        return buildSpm(parts);
    }

    public static String buildEventId(String... parts) {
        return buildSpm(parts);
    }

    public static String buildEventName(String... parts) {
        return buildSpm(parts);
    }

    public static String buildTrackKey(String... parts) {
        return buildSpm(parts);
    }

    public static String buildTrackId(String... parts) {
        return buildSpm(parts);
    }

    public static String buildTrackTag(String... parts) {
        return buildSpm(parts);
    }

    public static String buildClickInfo(String... parts) {
        return buildSpm(parts);
    }

    public static String buildArgs(String... parts) {
        return buildSpm(parts);
    }

    /**
     * The main screen's tab hits: the page, the event id and, when given, the flag marking the hit
     * as a page view, as one JSON string (the tracking SDK's utparam).
     */
    public static String buildParams(String pageName, String eventId, String... flags) {
        JSONObject params = new JSONObject();
        try {
            params.put("pageName", pageName);
            params.put("eventId", eventId);
            if (flags.length > 0) {
                params.put("isPageView", flags[0]);
            }
        } catch (JSONException e) {
            // Keys are non-null strings; put does not fail for them.
        }
        return params.toString();
    }

    /** The page properties of a page whose spm is spmAB. */
    public static Map<String, String> buildParams(String spmAB) {
        return createPageProperties(spmAB);
    }

    public static Map<String, String> createPageProperties(String spm) {
        Map<String, String> properties = new HashMap<>();
        properties.put("spm-cnt", spm);
        return properties;
    }

    public static void track(String pageName, String params) {
        AnalyticsBridge.sendEventWithArg(pageName, "TabClick", params);
    }

    public static void trackClick(String pageName, String controlName) {
        trackClickWithArgs(pageName, controlName, null);
    }

    public static void trackClickWithArgs(String pageName, String controlName, Map<String, String> args) {
        Map<String, String> properties = args == null ? new HashMap<>() : new HashMap<>(args);
        properties.put("spm", controlName);
        AnalyticsBridge.sendPageEvent(pageName, "Click", properties);
    }

    public static void trackClick(String pageName, String spm, Map<String, String> args) {
        trackClickWithArgs(pageName, spm, args);
    }

    /** A click on controlName whose spm is spm. */
    public static void trackClick(String pageName, String controlName, String spm) {
        trackClick(pageName, controlName, spm, null);
    }

    public static void trackClick(String pageName, String controlName, String spm, Map<String, String> args) {
        Map<String, String> properties = args == null ? new HashMap<>() : new HashMap<>(args);
        properties.put("control", controlName);
        trackClickWithArgs(pageName, spm, properties);
    }

    public static void sendClickEvent(String pageName, String spm) {
        trackClick(pageName, spm);
    }

    public static void commitClickEvent(String pageName, String controlName, String spm, Map<String, String> args) {
        trackClick(pageName, controlName, spm, args);
    }

    /** A custom event of a page, with its parameters. */
    public static void trackEvent(String pageName, String eventId, Map<String, String> args) {
        AnalyticsBridge.sendEvent(pageName, eventId, args == null ? new HashMap<>() : args);
    }

    public static void trackEventWithParams(String pageName, String eventId, Map<String, String> args) {
        trackEvent(pageName, eventId, args);
    }

    public static void sendEventWithParams(String pageName, String eventId, Map<String, String> args) {
        trackEvent(pageName, eventId, args);
    }

    public static void commitTrack(String pageName, String eventId, Map<String, String> args) {
        trackEvent(pageName, eventId, args);
    }

    public static void sendEvent(String pageName, String eventId) {
        trackEvent(pageName, eventId, null);
    }

    public static void commit(String pageName, String eventId) {
        trackEvent(pageName, eventId, null);
    }

    public static void sendEvent(String pageName, String eventName, String eventId, Map<String, String> args) {
        Map<String, String> properties = args == null ? new HashMap<>() : new HashMap<>(args);
        properties.put("event", eventName);
        trackEvent(pageName, eventId, properties);
    }

    /** A control shown on screen. */
    public static void trackExposure(String pageName, String spm, Map<String, String> args) {
        Map<String, String> properties = args == null ? new HashMap<>() : new HashMap<>(args);
        properties.put("spm", spm);
        AnalyticsBridge.sendPageEvent(pageName, "Exposure", properties);
    }

    public static void trackShow(String pageName, String spm, Map<String, String> args) {
        trackExposure(pageName, spm, args);
    }

    public static void trackExpose(String pageName, String spm, Map<String, String> args) {
        trackExposure(pageName, spm, args);
    }

    public static void trackExpose(String pageName, String controlName, String spm) {
        Map<String, String> properties = new HashMap<>();
        properties.put("control", controlName);
        trackExposure(pageName, spm, properties);
    }

    public static void trackPageAppear(String pageName, String spm) {
        AnalyticsBridge.sendPageEventWithProperty(pageName, "PageAppear", "spm", spm);
    }

    /** Opens uri in the app; the spm goes with it to the next page. */
    public static void navigate(Context context, Uri uri, String spm) {
        ARouter.getInstance().build(uri).withString("spm", spm).navigation(context);
    }

    public static void openLink(Context context, Uri uri, String spm) {
        navigate(context, uri, spm);
    }

    public static void openUri(Context context, Uri uri, String spm) {
        navigate(context, uri, spm);
    }

    public static void openUrl(Context context, String url, String spm) {
        navigate(context, Uri.parse(url), spm);
    }

    public static void openLink(Uri uri, String spm) {
        navigate(null, uri, spm);
    }

    /** A tap on a link: the link opens, with the spm of the control. */
    public static void trackClick(Uri uri, String spm) {
        navigate(null, uri, spm);
    }

    public static void trackUri(Uri uri, String spm) {
        navigate(null, uri, spm);
    }
}
