package com.taobao.message.kit.monitor.utim;

import org.json.JSONObject;

/**
 * Monitor record of one message, from a sync payload ({"body":{"typeData":{...}}}) or a message
 * list request.
 */
public class IMMessageMonitor extends MBMonitor {

    public IMMessageMonitor() {
    }

    public IMMessageMonitor(String response) {
        try {
            JSONObject body = new JSONObject(response).optJSONObject("body");
            JSONObject typeData = body == null ? null : body.optJSONObject("typeData");
            if (typeData != null) {
                id = typeData.optString("messageId");
                from = typeData.optString("senderId");
                to = typeData.optString("receiverId");
                fromAccountType = typeData.optString("senderAccountType");
                toAccountType = typeData.optString("receiverAccountType");
            }
        } catch (Exception e) {
            // An unreadable payload leaves the record empty.
        }
    }
}
