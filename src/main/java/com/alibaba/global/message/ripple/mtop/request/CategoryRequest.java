/*
 * Builds a category request for a user and channel, marked version 1.0 and needing both ecode and
 * session, whose body is the JSON form of those two values.
 */
package com.alibaba.global.message.ripple.mtop.request;

import app.config.online.JsonUtils;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class CategoryRequest extends MtopRequest {

    public CategoryRequest(String userId, String channelId) {
        this.setVersion("1.0");
        this.setNeedEcode(true);
        this.setNeedSession(true);

        // dataParams is inherited from MtopRequest. Replacing it here means getData sends exactly
        // userId and channelId.
        dataParams = new HashMap<String, String>();
        dataParams.put("userId", userId);
        dataParams.put("channelId", channelId);
    }

    @Override
    public String getData() {
        // Re-serializes the map on every call, so later changes to dataParams still reach the sent
        // body.
        return JsonUtils.toJSON(dataParams).toString();
    }
}
