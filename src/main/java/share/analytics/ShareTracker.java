/*
 * Builds parameter maps for share-panel analytics and hands them to AnalyticsHelper. One static
 * weak reference to the current ShareRequest, set by bindRequest, is read by fillCommonParams to
 * add source, activity and media-type keys to each event. If nothing is bound yet, or the request
 * has been collected, those keys are left out. Exposures go to pageExposure, clicks and results go
 * to trackClickEvent, and task-init and node errors go to trackCustomEvent. bindRequest must run
 * before tracking for the common keys to appear.
 */
package share.analytics;

import com.taobao.global.share.api.ShareRequest;

import app.share.util.StringUtils2;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * UT统计
 */
public class ShareTracker {

    /**
     * Held weakly so tracking does not keep the request alive; it is static, so every tracking
     * call shares it and each bindRequest replaces it.
     */
    public static WeakReference<ShareRequest> requestRef;

    public static void bindRequest(ShareRequest request) {
        // Overwrites any earlier binding, so the most recently bound request wins.
        requestRef = new WeakReference<>(request);
    }

    /**
     * 面板展示
     */
    public static void trackPanelShow() {
        HashMap<String, String> args = new HashMap<>();
        // Common keys are filled first, so any event key put afterwards with the same name would
        // replace a common one.
        fillCommonParams(args);
        args.put("spm", getSpm("lazada_share_sdk_panel_show"));
        AnalyticsHelper.pageExposure("lazada_share_sdk", "lazada_share_sdk_panel_show", args);
    }

    /**
     * banner展示
     */
    public static void trackBannerShow(String activityId) {
        HashMap<String, String> args = new HashMap<>();
        fillCommonParams(args);
        args.put("activityId", activityId);
        args.put("spm", getSpm("lazada_share_sdk_banner_show"));
        AnalyticsHelper.pageExposure("lazada_share_sdk", "lazada_share_sdk_banner_show", args);
    }

    /**
     * 平台点击
     */
    public static void trackPlatformClick(int platformId) {
        HashMap<String, String> args = new HashMap<>();
        fillCommonParams(args);
        // String concatenation turns the id into text, for example 3 becomes "3".
        args.put("platform_id", "" + platformId);
        args.put("spm", getSpm("lazada_share_sdk_platform_click"));
        AnalyticsHelper.trackClickEvent("lazada_share_sdk", "lazada_share_sdk_platform_click", args);
    }

    /**
     * 分享结果
     */
    public static void trackShareResult(int platformId, String errorMsg) {
        HashMap<String, String> args = new HashMap<>();
        fillCommonParams(args);
        args.put("platform_id", "" + platformId);
        // The error message is stored under the key "result".
        args.put("result", errorMsg);
        args.put("spm", getSpm("lazada_share_sdk_share_result"));
        AnalyticsHelper.trackClickEvent("lazada_share_sdk", "lazada_share_sdk_share_result", args);
    }

    /**
     * 取消点击
     */
    public static void trackCancelClick() {
        HashMap<String, String> args = new HashMap<>();
        fillCommonParams(args);
        args.put("spm", getSpm("lazada_share_sdk_cancel_click"));
        AnalyticsHelper.trackClickEvent("lazada_share_sdk", "lazada_share_sdk_cancel_click", args);
    }

    /**
     * banner 点击
     */
    public static void trackBannerClick(String activityId) {
        HashMap<String, String> args = new HashMap<>();
        fillCommonParams(args);
        args.put("activityId", activityId);
        args.put("spm", getSpm("lazada_share_sdk_banner_click"));
        AnalyticsHelper.trackClickEvent("lazada_share_sdk", "lazada_share_sdk_banner_click", args);
    }

    /**
     * 任务初始化结果
     */
    public static void trackTaskInit(String exception, String errorMsg) {
        HashMap<String, String> args = new HashMap<>(5);
        fillCommonParams(args);
        // The first argument is stored under the key "pic_url". This event and trackNodeError add
        // no spm key.
        args.put("pic_url", exception);
        args.put("message", errorMsg);
        AnalyticsHelper.trackCustomEvent("lazada_share_sdk", "task_init_result", args);
    }

    /**
     * 分享节点错误
     */
    public static void trackNodeError(String platform, String node, String message) {
        final HashMap<String, String> params = new HashMap<>(6);
        ShareTracker.fillCommonParams(params);
        params.put("platform_id", platform);
        params.put("node", node);
        params.put("message", message);
        AnalyticsHelper.trackCustomEvent("lazada_share_sdk", "lazada_share_sdk_node_error", params);
    }

    /**
     * Does nothing when args is null or no live request is bound; otherwise it writes into the
     * caller's map in place.
     */
    public static void fillCommonParams(HashMap<String, String> args) {
        ShareRequest shareRequest = null;
        if (requestRef != null) {
            shareRequest = requestRef.get();
        }

        if (args != null && shareRequest != null) {
            // Concatenation turns the biz code into text whatever its type.
            args.put("source_id", "" + shareRequest.getBizCode());
            // activity_id is added only when the scene is non-empty.
            if (!StringUtils2.isEmptyString(shareRequest.getScene())) {
                args.put("activity_id", shareRequest.getScene());
            }
            if (shareRequest.getShareInfo() != null) {
                // share_type is the media type's getValue() result converted to text.
                args.put("share_type", "" + shareRequest.getShareInfo().getMediaType().getValue());
            }
        }
    }

    public static String getSpm(String page) {
        // Every spm shares the same two leading parts; only the page part varies, for example
        // getSpm("x") builds from "11441445", "lazada_share_sdk", "x".
        return MessageTrackUtils.buildSpm("11441445", "lazada_share_sdk", page);
    }
}
