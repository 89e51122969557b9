/*
 * Fetches one page of the user's followed shops, together with recommended shops, and delivers a
 * ShopCollectionResult or a failure to a ShopCollectionCallback. fetchFollowedShopList stores the
 * callback in listener and a new MtopRequestClient in the inherited service field. The response
 * listener reads the callback through getListener when the answer arrives. cancelRequest clears
 * both fields, so a late answer finds no callback. Errors resolve through the same fallback chain
 * as in FollowService.
 */
package com.taobao.global.shop.services;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;
import com.taobao.global.network.compat.LazMtopRequest;
import com.taobao.global.shop.data.ShopCollectionResult;
import com.taobao.tmoversea.android.R;

import app.platform.PlatformInfo;
import app.log.Logger;
import app.network.mtop.MtopRequestClient;
import g.r.j.shop.ShopCollectionCallback;
import shop.follow.service.BaseService;

import mtopsdk.mtop.domain.MtopResponse;

public class ShopCollectionService extends BaseService {

    /**
     * Read at callback time rather than captured, so clearing it in cancelRequest, or replacing it
     * in a new fetch, changes who receives a pending answer.
     */
    public ShopCollectionCallback listener;

    public static ShopCollectionCallback getListener(ShopCollectionService collectionService) {
        return collectionService.listener;
    }

    public static String resolveErrorCode(ShopCollectionService collectionService, MtopResponse response, String retCode) {
        return collectionService.getErrorCode(response, retCode);
    }

    public static String resolveErrorMessage(ShopCollectionService collectionService, MtopResponse response, String retCode) {
        return collectionService.getErrorMessage(response, retCode);
    }

    /**
     * Clearing listener as well means any answer that still arrives reaches no callback.
     */
    public void cancelRequest() {
        if (service != null) {
            service.destroy();
        }
        service = null;
        listener = null;
    }

    /**
     * page and pageSize are sent as index and count, and apiVersion is sent as the fixed value 11.
     */
    public void fetchFollowedShopList(int page, int pageSize, ShopCollectionCallback listener) {
        LazMtopRequest request = new LazMtopRequest("mtop.lazada.social.timeline.followstore.list", "1.0");
        JSONObject json = new JSONObject();
        json.put("index", page);
        json.put("count", pageSize);
        json.put("apiVersion", 11);
        request.setRequestParams(json);
        this.listener = listener;
        service = new MtopRequestClient(request, new LazAbsRemoteListener() {
            @Override
            public void onResultError(MtopResponse response, String retCode) {
                String code = resolveErrorCode(ShopCollectionService.this, response, retCode);
                // The message lookup receives the resolved code, so the login-cancel check sees
                // that value.
                String message = resolveErrorMessage(ShopCollectionService.this, response, code);
                if (getListener(ShopCollectionService.this) != null) {
                    getListener(ShopCollectionService.this).onFailed(code, message);
                }
            }

            @Override
            public void onResultSuccess(JSONObject data) {
                // Null data is only logged; the callback gets neither success nor failure.
                if (data == null) {
                    Logger.error("ShopFollow", "ShopCollectionService", "mtop.lazada.social.timeline.followstore.list: get empty data");
                    return;
                }
                ShopCollectionResult result = data.getObject("result", ShopCollectionResult.class);
                if (getListener(ShopCollectionService.this) != null) {
                    if (result != null) {
                        getListener(ShopCollectionService.this).onSuccess(result);
                    } else {
                        // When result is absent, the code and message come from the error object
                        // in data. If that object is missing, the exception is logged and onFailed
                        // receives null for both.
                        String code = null, message = null;
                        try {
                            JSONObject object = data.getJSONObject("error");
                            code = object.getString("code");
                            message = object.getString("message");
                        } catch (Exception e) {
                            Log.e("ShopCollectionService", "onResultSuccess: ", e);
                        }
                        getListener(ShopCollectionService.this).onFailed(code, message);
                    }
                }
            }
        });
        service.pause();
    }

    /**
     * Same chain as in FollowService: error.code from the response data, then the response
     * retCode, then mtopRetCode. With a null response, the passed code is returned unchanged.
     */
    public final String getErrorCode(MtopResponse response, String mtopRetCode) {
        String error = null;
        if (response != null) {
            org.json.JSONObject data = response.getDataJsonObject();
            try {
                org.json.JSONObject error1 = data.getJSONObject("error");
                error = error1.optString("code");
            } catch (Exception e) {
                Log.e("ShopCollectionService", "getErrorCode: ", e);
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
     * Tries error.message first, then retMsg, with a login-cancel override and the generic system
     * error string as the last resort.
     */
    public final String getErrorMessage(MtopResponse response, String mtopRetCode) {
        String errorMsg = null;
        if (response != null) {
            org.json.JSONObject data = response.getDataJsonObject();
            try {
                org.json.JSONObject error1 = data.getJSONObject("error");
                errorMsg = error1.optString("message");
            } catch (Exception e) {
                Log.e("ShopCollectionService", "getErrorMsg: ", e);
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = response.getRetMsg();
            }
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
