package com.taobao.message.kit.monitor.utim;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * One record of the IM link monitor: who and what it is about, the steps it went through and how
 * it ended. content holds the record's extra fields and is reported with it.
 */
public class MBMonitor {
    public String from;
    public String to;
    public String fromAccountType;
    public String toAccountType;
    public String id;
    public String log_step;
    public String progressSteps;
    public String errorCode;
    public String errorMsg;
    public JSONObject content = new JSONObject();

    public Map<String, String> getMonitorMap() {
        Map<String, String> map = new HashMap<>();
        put(map, "from", from);
        put(map, "to", to);
        put(map, "fromAccountType", fromAccountType);
        put(map, "toAccountType", toAccountType);
        put(map, "id", id);
        put(map, "log_step", log_step);
        put(map, "progressSteps", progressSteps);
        put(map, "errorCode", errorCode);
        put(map, "errorMsg", errorMsg);
        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!map.containsKey(key)) {
                map.put(key, content.optString(key));
            }
        }
        return map;
    }

    public static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
