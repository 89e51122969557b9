package com.taobao.message.kit.monitor.utim;

import org.json.JSONObject;

/**
 * Monitor record of session updates, from a sync payload or a session list request; sVersion is
 * the session version.
 */
public class IMSessionMonitor extends MBMonitor {
    public String sVersion;

    public IMSessionMonitor() {
    }

    public IMSessionMonitor(String response) {
        try {
            JSONObject body = new JSONObject(response).optJSONObject("body");
            JSONObject typeData = body == null ? null : body.optJSONObject("typeData");
            if (typeData != null) {
                id = typeData.optString("sessionId");
                sVersion = typeData.optString("version");
            }
        } catch (Exception e) {
            // An unreadable payload leaves the record empty.
        }
    }

    @Override
    public java.util.Map<String, String> getMonitorMap() {
        java.util.Map<String, String> map = super.getMonitorMap();
        put(map, "sVersion", sVersion);
        return map;
    }
}
