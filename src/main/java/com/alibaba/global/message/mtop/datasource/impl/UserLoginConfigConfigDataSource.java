/*
 * Queries the user-status configuration API and reduces its node list to a single
 * UserLoginConfigVo for the Callback. queryUserStatus sends fixed accessKey and accessToken fields
 * through MsgRequest. On success the typed response's data goes to getUserLoginVo, and a null
 * result there is reported as onError, the same as a wrong response type or a request failure.
 */
package com.alibaba.global.message.mtop.datasource.impl;

import com.alibaba.global.message.category.adapter.vo.UserLoginConfigVo;
import com.alibaba.global.message.mtop.base.ApiConstants;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;
import com.alibaba.global.message.mtop.datasource.IUserLoginConfigDataSource;
import com.alibaba.global.message.mtop.model.UserLoginConfigModel;
import com.alibaba.global.message.mtop.response.UserLoginConfigResponse;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UserLoginConfigConfigDataSource implements IUserLoginConfigDataSource {

    /**
     * Picks the first node that is non-null and has data, copying its data, ext and templateId;
     * later nodes are ignored. A null model, a null or empty list, or no node with data gives
     * null. Example: nodes [null, node with null data, node A with data] yield a Vo built from A.
     */
    private UserLoginConfigVo getUserLoginVo(UserLoginConfigModel configModel) {
        if (configModel == null) {
            return null;
        }
        List<UserLoginConfigModel.Node> nodeList = configModel.nodeList;
        if (nodeList == null || nodeList.isEmpty()) {
            return null;
        }

        for (UserLoginConfigModel.Node node : nodeList) {
            if (node != null && node.data != null) {
                return new UserLoginConfigVo(node.data, node.ext, node.templateId);
            }
        }

        return null;

    }

    @Override
    public void queryUserStatus(final Callback callback) {
        MsgRequest request = new MsgRequest(ApiConstants.LAZ_MSG_USER_STATUS_QUERY_API,
                ApiConstants.LAZ_MSG_USER_STATUS_VERSION);
        Map<String, String> dataMap = new HashMap<>();
        // Both values are literal strings written into the JSON body as they are.
        dataMap.put("accessKey", "ACCESS_KEY_PLACEHOLDER");
        dataMap.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
        request.setRequestParamsString(JsonUtils.toJSONString(dataMap))
                .setResponseClass(UserLoginConfigResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // instanceof also covers a null baseOutDo, which is sent to onError.
                        if (baseOutDo instanceof UserLoginConfigResponse) {
                            UserLoginConfigResponse response = (UserLoginConfigResponse) baseOutDo;
                            UserLoginConfigModel configModel = response.getData();

                            // A null Vo here means no usable node was found, and that counts as an
                            // error, not an empty success.
                            UserLoginConfigVo loginConfigVo = getUserLoginVo(configModel);
                            if (loginConfigVo == null) {
                                callback.onError();
                            } else {
                                callback.onLoaded(loginConfigVo);
                            }

                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        callback.onError();
                    }
                }).startRequest();
    }
}
