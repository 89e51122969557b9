/*
 * Serves share calls from Weex pages. doShare validates the context, builds a ShareRequest from
 * the JSON parameters, and hands it to the ShareHandler looked up in ServiceHub together with a
 * JsShareCallback. Every outcome, whether an early validation failure or a later share event,
 * reaches JavaScript through sendResult as one map with status, platformId and message keys.
 */
package share.weex.adapter;

import android.app.Activity;
import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.weex.bridge.JSCallback;
import com.tmall.falsework.servicehub.ServiceHub;

import share.model.ShareCallback;
import share.model.ShareHandler;
import app.share.util.ShareRequestFactory;
import app.config.online.JsonUtils;
import com.alibaba.aliweex.adapter.IShareModuleAdapter;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ShareModuleAdapter implements IShareModuleAdapter {

    /**
     * Maps share events onto the JS status codes and sends platform id 0 when the platform is
     * null; a null JSCallback makes every event a no-op.
     */
    public static class JsShareCallback implements ShareCallback {

        public JSCallback callback;

        public JsShareCallback(JSCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel(ShareRequest.SHARE_PLATFORM platform) {
            if (callback != null) {
                notifyResult(callback, platform != null ? platform.getValue() : 0, 2, "Share canceled!");
            }
        }

        @Override
        public void onError(ShareRequest.SHARE_PLATFORM platform, final Throwable error) {
            if (callback != null) {
                // The throwable is dropped, so JS only sees the fixed message.
                notifyResult(callback, platform != null ? platform.getValue() : 0, 0, "Share failed!");
            }
        }

        @Override
        public void onSuccess(ShareRequest.SHARE_PLATFORM platform) {
            if (callback != null) {
                notifyResult(callback, platform != null ? platform.getValue() : 0, 1, "Share success!");
            }
        }
    }

    /**
     * Delegates straight to sendResult, so both methods produce the same map.
     */
    public static void notifyResult(JSCallback jsCallback, int platformId, int status, String message) {
        sendResult(jsCallback, platformId, status, message);
    }

    // status: 0 failed, 1 success, 2 canceled
    public static void sendResult(JSCallback jsCallback, int platformId, int status, String message) {
        if (jsCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", status);
            map.put("platformId", platformId);
            map.put("message", message);
            jsCallback.invoke(map);
        }
    }

    @Override
    public void doShare(Context activity, String paramsJson, final JSCallback jsCallback) {
        if (paramsJson == null) {
            sendResult(jsCallback, 0, 0, "The params is null!");
            return;
        }
        // Only Activity contexts are checked for finishing or destroyed; any other Context goes
        // straight to building the request.
        if (activity instanceof Activity) {
            Activity act = (Activity) activity;
            if (act == null || act.isFinishing() || act.isDestroyed()) {
                sendResult(jsCallback, 0, 0, "The context is invalid!");
                return;
            }
        }
        try {
            // Parse or build errors land in the catch below, which logs them and reports a failure
            // to JS.
            ShareRequest shareRequest = ShareRequestFactory.buildShareRequest(activity, JsonUtils.parseObject(paramsJson));
            // Failures before the handler is reached report platform id 0 and status 0, with a
            // message naming the step that failed.
            if (shareRequest == null) {
                sendResult(jsCallback, 0, 0, "Create share info failed!");
                return;
            }
            ShareHandler shareProcessor = ServiceHub.getService(ShareHandler.class);
            // A false return is reported to JS as a failure to open the share panel.
            if (!shareProcessor.share(shareRequest, new JsShareCallback(jsCallback))) {
                sendResult(jsCallback, 0, 0, "Open share panel failed!");
            }
        } catch (Exception e) {
            Logger.error("Share", "ShareModuleAdapter", "doShare", e);
            sendResult(jsCallback, 0, 0, "Share failed!");
        }
    }
}
