/*
 * Builds a paged message-list request for one user and channel within a time window. It needs
 * ecode and session, and sends its parameters as JSON text.
 */
package com.alibaba.global.message.ripple.mtop.request;

import app.config.online.JsonUtils;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class NoticeListRequest extends MtopRequest {

    public NoticeListRequest(String userId, String channelId, long startTime, long endTime, int limit, String currentPage) {
        this.setVersion("1.0");
        this.setNeedEcode(true);
        this.setNeedSession(true);


        dataParams = new HashMap<String, String>();
        dataParams.put("userId", userId);
        dataParams.put("channelId", channelId);
        // Numeric arguments are stored as decimal strings because the map holds only strings. For
        // example, startTime 1000 and limit 20 become "1000" and "20".
        dataParams.put("startTime", String.valueOf(startTime));
        dataParams.put("endTime", String.valueOf(endTime));
        // currentPage is passed through as the caller's string. It can be taken from the
        // currentPage field of a previous list result.
        dataParams.put("currentPage", currentPage);
        dataParams.put("limit", String.valueOf(limit));
    }

    @Override
    public String getData() {
        return JsonUtils.toJSON(dataParams).toString();
    }
}
