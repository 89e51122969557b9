/*
 * Builds a request that names a single message by user, channel, message id, type and creation
 * time. It needs ecode and session, and its body is those five strings as JSON.
 */
package com.alibaba.global.message.ripple.mtop.request;

import app.config.online.JsonUtils;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class NoticeRequest extends MtopRequest {

    public NoticeRequest(String userId, String msgType, String msgId, String channelId, String gmtCreate) {
        this.setVersion("1.0");
        this.setNeedEcode(true);
        this.setNeedSession(true);

        dataParams = new HashMap<String, String>();
        dataParams.put("userId", userId);
        dataParams.put("channelId", channelId);
        dataParams.put("msgId", msgId);
        dataParams.put("msgType", msgType);
        // gmtCreate is taken as an already formatted string and is not converted here. Pass it in
        // the form the server returned it.
        dataParams.put("gmtCreate", gmtCreate);
    }

    @Override
    public String getData() {
        return JsonUtils.toJSON(dataParams).toString();
    }
}
