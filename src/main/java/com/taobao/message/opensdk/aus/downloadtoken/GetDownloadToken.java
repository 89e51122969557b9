/*
 * Exchanges an object key for a download url through an asynchronous mtop call. The API name is
 * looked up by the account type of the given account id. A GetDownloadTokenRequest carries the key
 * and any size or rotation. The reply is parsed into a GetDownloadTokenResponse, and its
 * downloadUrl or an error is passed to the listener.
 */
package com.taobao.message.opensdk.aus.downloadtoken;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import mtopsdk.mtop.util.MtopConvert;

public class GetDownloadToken {

    public void getDownloadToken(String objectKey, Integer width, Integer height, Integer rotation, final
    GetResultListener<String, Object> listener, String accountid) {

        // The account id only selects the account type, which picks the table of remote API names.
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountid);

        String API_KEY = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("get_download_token_api_key");
        // A missing API name throws in debug builds but in release reports an error with a null
        // code and returns before any request.
        if (TextUtils.isEmpty(API_KEY)) {
            if (Env.isDebug()) {
                throw new IllegalStateException("Remote api not registered");
            } else {
                listener.onError(null, "Remote api not registered", null);
                return;
            }
        }
        //request
        GetDownloadTokenRequest getImageByOsskeyRequest = new GetDownloadTokenRequest();
        getImageByOsskeyRequest.setAPI_NAME(API_KEY);
        getImageByOsskeyRequest.setObjectKey(objectKey);
        // Null values are left unset; rotation then keeps the request's int default of 0.
        if (width != null) {
            getImageByOsskeyRequest.setWidth(width);
        }
        if (height != null) {
            getImageByOsskeyRequest.setHeigth(height);
        }
        if (rotation != null) {
            getImageByOsskeyRequest.setRotation(rotation);
        }

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(MtopConvert.inputDoToMtopRequest(getImageByOsskeyRequest), GetDownloadTokenResponse
                .class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A null result, a result of another type or one without data all fall through to
                // onError with null code, info and reserve.
                if (baseOutDo != null && baseOutDo instanceof GetDownloadTokenResponse) {
                    GetDownloadTokenResponse responseData = (GetDownloadTokenResponse) baseOutDo;
                    GetDownloadTokenResponseData data = responseData.getData();
                    if (data != null) {
                        listener.onSuccess(data.downloadUrl, null);
                        return;
                    }
                }
                listener.onError(null, null, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // The mtop return code and message are passed on as the error code and info.
                listener.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
            }

        });

    }
}
