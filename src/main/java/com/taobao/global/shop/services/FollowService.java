/*
 * Sends follow and unfollow requests for a shop or another influencer and reports the outcome to a
 * ShopFollowCallback. follow and unfollow fix the influencer type and delegate to the influencer
 * methods, which build the request and hand it to sendRequest. sendRequest stores a new
 * MtopRequestClient in the inherited service field, so cancelRequest reaches only the latest
 * request. getErrorCode and getErrorMessage turn failures into a code and a display message.
 */
package com.taobao.global.shop.services;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;
import com.taobao.global.network.compat.LazMtopRequest;
import com.taobao.tmoversea.android.R;

import app.platform.PlatformInfo;
import app.log.Logger;
import app.network.mtop.MtopRequestClient;
import g.r.j.shop.follow.ShopFollowCallback;
import shop.follow.service.BaseService;

import mtopsdk.mtop.domain.MtopResponse;

public class FollowService extends BaseService {

    /**
     * Static bridges, called from the anonymous listener in sendRequest, that pass straight
     * through to the instance methods.
     */
    public static String resolveErrorCode(FollowService followService, MtopResponse response, String retCode) {
        return followService.getErrorCode(response, retCode);
    }

    public static String resolveErrorMessage(FollowService followService, MtopResponse response, String retCode) {
        return followService.getErrorMessage(response, retCode);
    }

    /**
     * Destroys the current client if one exists and drops the reference; the callback is held by
     * that client's listener, so nothing here clears it.
     */
    public void cancelRequest() {
        if (service != null) {
            service.destroy();
        }
        service = null;
    }

    /**
     * 店铺关注接口
     */
    public void follow(final String shopId, final ShopFollowCallback callback) {
        // A shop is sent as influencer type 1, with the shop id as the influencer id.
        followInfluencer(1, shopId, callback);
    }

    public void followInfluencer(final int influencerType, final String influencerId, final ShopFollowCallback callback) {
        LazMtopRequest request = new LazMtopRequest("mtop.lazada.social.timeline.follow", "1.0");
        request.sessionSensitive = true;
        JSONObject json = new JSONObject();
        json.put("influencerType", influencerType);
        json.put("influencerId", influencerId);
        request.setRequestParams(json);
        sendRequest(request, callback);
    }

    /**
     * 取消关注接口
     */
    public void unfollow(final String shopId, final ShopFollowCallback callback) {
        unfollowInfluencer(1, shopId, callback);
    }

    public void unfollowInfluencer(final int influencerType, final String influencerId, final ShopFollowCallback callback) {
        LazMtopRequest request = new LazMtopRequest("mtop.lazada.social.timeline.unfollow", "1.0");
        JSONObject json = new JSONObject();
        json.put("influencerType", influencerType );
        json.put("influencerId", influencerId);
        request.setRequestParams(json);
        // Tears down the previous client first; sendRequest then replaces the service field with a
        // new one.
        if (service != null) {
            service.destroy();
        }
        sendRequest(request, callback);
    }

    /**
     * 接口请求发送处理
     */
    public void sendRequest(LazMtopRequest request, final ShopFollowCallback listener) {
        // A null request returns without calling the callback, so the caller hears nothing.
        if (null == request) {
            return;
        }
        // The listener captures this callback, so it reports to the callback given here even after
        // a later request replaces service.
        service = new MtopRequestClient(request, new LazAbsRemoteListener()
        {
            @Override
            public void onResultSuccess(JSONObject data) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onResultError(MtopResponse response, String retCode) {
                Logger.error("ShopFollow", "FollowService", "request = " + request.mtopApiName);
                // The message is resolved from the already resolved code, so the login-cancel
                // check in getErrorMessage compares against that code.
                String code = resolveErrorCode(FollowService.this, response, retCode);
                String message = resolveErrorMessage(FollowService.this, response, code);
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }
        });
        service.pause();
    }

    /**
     * Returns the first non-empty value of three: error.code in the response data, then the
     * response retCode, then mtopRetCode. A missing error object or null data throws inside the
     * try and is only logged. Example: data with no error object, an empty retCode and mtopRetCode
     * X returns X. A null response skips straight to mtopRetCode.
     */
    public final String getErrorCode(MtopResponse response, String mtopRetCode) {
        String error = null;
        if (response != null) {
            //error code
            org.json.JSONObject data = response.getDataJsonObject();
            try {
                org.json.JSONObject error1 = data.getJSONObject("error");
                error = error1.optString("code");
            } catch (Exception e) {
                Log.e("FollowService", "getErrorCode: exception", e);
            }
            if (TextUtils.isEmpty(error)) {
                error = response.getRetCode();
            }
        }
        if (TextUtils.isEmpty(error)) {
            error = mtopRetCode;
        }
        return error;
    }

    /**
     * Same fallback order for the message: error.message, then the response retMsg, then the
     * generic system error string when nothing else is non-empty.
     */
    public final String getErrorMessage(MtopResponse response, String mtopRetCode) {
        String errorMsg = null;
        if (response != null) {
            //error msg
            org.json.JSONObject data = response.getDataJsonObject();
            try {
                org.json.JSONObject error1 = data.getJSONObject("error");
                errorMsg = error1.optString("message");
            } catch (Exception e) {
                Log.e("FollowService", "getErrorMsg: ", e);
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = response.getRetMsg();
            }
            // A login-cancel code replaces any message already found with the login-cancel string,
            // but only when a response exists.
            if ("ANDROID_SYS_LOGIN_CANCEL".equals(mtopRetCode)) {
                errorMsg = PlatformInfo.getContext().getString(R.string.shopfollow_login_cancel);
            }
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = PlatformInfo.getContext().getString(R.string.system_service_error);
        }
        return errorMsg;
    }
}
