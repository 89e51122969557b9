/*
 * Sends a follow request through the message request layer and reports the outcome to a
 * caller-supplied Callback. Parameters are wrapped twice: the follow parameters become a JSON
 * string under param_json, and the whole map is serialized again as the request body. Every
 * response path checks the weak callback first, so a caller that has been collected gets no
 * result.
 */
package com.alibaba.global.message.component.messageflow.message.follow.datasource;

import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;

import app.config.online.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class MsgFollowDataSource {

    public WeakReference<Callback> weakCallback;

    public void followShop(String api, String action, Map<String, Object> followParam, Callback callback) {
        // The field is replaced on every call, so a reply to an earlier request goes to the
        // callback of the latest call.
        weakCallback = new WeakReference<>(callback);

        MsgRequest request = new MsgRequest(api, "1.0");
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("accessToken", "YOUR_ACCESS_TOKEN");
        params.put("action_code", action);
        params.put("param_json", JsonUtils.toJSONString(followParam));
        request.setRequestParamsString(JsonUtils.toJSONString(params));

        // POST with MsgFollowResponse as the parse target; the success branch relies on that
        // class.
        request.setMethod(MethodEnum.POST)
                .setResponseClass(MsgFollowResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onError(int reqType, MtopResponse response, Object obj) {
                        Callback callback = weakCallback.get();
                        if (callback != null) {
                            callback.onFollowFail();
                        }
                    }

                    @Override
                    public void onSuccess(int reqType, MtopResponse response, BaseOutDo mtopBaseOutDo, Object obj) {
                        Callback callback = weakCallback.get();
                        if (callback == null) {
                            return;
                        }

                        // A parsed body of any other type is treated as a failure.
                        if (mtopBaseOutDo instanceof MsgFollowResponse) {
                            MsgFollowModel data = ((MsgFollowResponse) mtopBaseOutDo).getData();
                            callback.onFollowSuccess(data);
                        } else {
                            callback.onFollowFail();
                        }

                    }

                    @Override
                    public void onSystemError(int reqType, MtopResponse response, Object obj) {
                        Callback callback = weakCallback.get();
                        if (callback != null) {
                            callback.onFollowFail();
                        }
                    }
                }).startRequest();
    }

    public interface Callback {
        void onFollowSuccess(MsgFollowModel model);

        void onFollowFail();
    }
}
