/*
 * Opens the share panel from a JSON string. It parses the string, builds a ShareRequest through
 * the factory and hands it to the ShareHandler service from ServiceHub. Each failure (bad JSON,
 * null parse result, null request, a false return from the handler or an exception while building
 * or sharing) is reported once through onError with a null platform. The callback may be null and
 * is then skipped.
 */
package share.model;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.global.share.api.ShareRequest;
import com.tmall.falsework.servicehub.ServiceHub;

import app.log.Logger;
import app.share.util.ShareRequestFactory;
import app.config.online.JsonUtils;

public class ShareRequestHandler {
    public static void openSharePanel(Context context, String jsonStr, final ShareCallback callback) {
        JSONObject param;

        try {
            // Only JSONException is caught here; this call sits outside the later try block.
            param = JsonUtils.parseObject(jsonStr);
        } catch (JSONException e) {
            Logger.info("Share", "SHARE_SDK", "parse json error : " + jsonStr);
            if (callback != null) {
                callback.onError(null, e);
            }
            return;
        }

        // A null parse result is reported as an IllegalArgumentException.
        if (param == null) {
            IllegalArgumentException throwable = new IllegalArgumentException("params can not be null");
            Logger.logThrowable("Share", "LAWVShareModule", throwable);
            if (callback != null) {
                callback.onError(null, throwable);
            }
            return;
        }

        try {
            ShareRequest shareRequest = ShareRequestFactory.buildShareRequest(context, param);
            if (shareRequest == null) {
                NullPointerException throwable = new NullPointerException("Create share info failed!");
                Logger.logThrowable("Share", "LAWVShareModule", throwable);
                if (callback != null) {
                    callback.onError(null, throwable);
                }
                return;
            }

            // The service result is used directly; any exception it leads to is caught below and
            // reported through onError.
            ShareHandler shareHandler = ServiceHub.getService(ShareHandler.class);
            boolean openSharePanel = shareHandler.share(shareRequest, callback);
            // False means the panel was not opened. Success, cancel and errors after opening are
            // left to the handler via the callback.
            if (!openSharePanel) {
                RuntimeException throwable = new RuntimeException("Open share panel failed!");
                Logger.logThrowable("Share", "LAWVShareModule", throwable);
                if (callback != null) {
                    callback.onError(null, throwable);
                }
            }
        } catch (Exception e) {
            // Any exception from building the request or sharing is printed and then reported.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(null, e);
            }
        }
    }
}
