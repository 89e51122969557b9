/*
 * Holds the result callback for shop follow requests and turns a failed response into an error
 * code and a user-facing message. Both parsers first read the "error" object of the data JSON,
 * then fall back to the response's ret code or ret message, and finally to a default. The static
 * helpers just forward to the instance parsers. release destroys the inherited client and drops
 * the callback.
 */
package shop.follow.service;

import android.text.TextUtils;
import android.util.Log;

import app.platform.PlatformInfo;

import com.taobao.tmoversea.android.R;

import g.r.j.shop.follow.FollowResultCallback;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 商铺关注信息请求异常处理
 */
public class FollowInfoService extends BaseService {

    public static FollowResultCallback getResultHandler(FollowInfoService infoService) {
        return infoService.resultHandler;
    }

    public FollowResultCallback resultHandler;

    public static String resolveErrorCode(FollowInfoService infoService, MtopResponse response, String defaultErrorCode) {
        return infoService.parseErrorCode(response, defaultErrorCode);
    }

    public static String resolveErrorMessage(FollowInfoService infoService, MtopResponse response, String errorCode) {
        return infoService.parseErrorMessage(response, errorCode);
    }


    /**
     * After release both fields are null, so later calls must not assume a client or a callback.
     */
    public void release() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        if (resultHandler != null) {
            resultHandler = null;
        }
    }


    public final String parseErrorCode(MtopResponse response, String defaultErrorCode) {
        String errorCode = null;
        if (response != null) {

            JSONObject dataObject = response.getDataJsonObject();
            try {
                // A missing "error" key throws JSONException, and a null data object throws
                // NullPointerException. Both land in the catch and leave errorCode null.
                JSONObject errorInfo = dataObject.getJSONObject("error");
                // optString yields an empty string when "code" is absent, and the emptiness check
                // below treats that like null.
                errorCode = errorInfo.optString("code");
            } catch (Exception e) {
                Log.e("FollowInfoService", "onResultError: get errorInfo error: ", e);
            }


            if (TextUtils.isEmpty(errorCode)) {
                errorCode = response.getRetCode();
            }
        }
        // Example: data {"error":{"code":""}} together with an empty ret code returns
        // defaultErrorCode. A null response also returns it.
        return TextUtils.isEmpty(errorCode) ? defaultErrorCode : errorCode;
    }


    public final String parseErrorMessage(MtopResponse response, String errorCode) {
        String errorMsg = null;
        if (response != null) {
            JSONObject dataObject = response.getDataJsonObject();

            try {
                JSONObject errorInfo = dataObject.getJSONObject("error");
                errorMsg = errorInfo.optString("message");
            } catch (Exception e) {
                Log.e("FollowInfoService", "onResultError: get errorInfo error: ", e);
            }

            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = response.getRetMsg();
            }

            // 用户取消登录
            if ("ANDROID_SYS_LOGIN_CANCEL".equals(errorCode)) {
                errorMsg = PlatformInfo.getContext().getString(R.string.shopfollow_login_cancel);
            }
        }
        // A null response, or no message anywhere, gives the generic service-error string.
        return TextUtils.isEmpty(errorMsg) ? PlatformInfo.getContext().getString(R.string.system_service_error) : errorMsg;
    }


}
