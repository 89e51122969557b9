/*
 * Wraps a configuration JSON object and offers lookups into it: top-level values, values nested
 * one level under a named section, and per-floor attributes and FloorConfig objects taken from the
 * "floor" section. The two generic lookups catch exceptions and return null instead of failing.
 */
package com.alibaba.global.halo.halo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class HaloConfig implements Serializable {
    public final static String GLOBAL = "global";
    public final static String FLOOR = "floor";
    public final static String DIMENS = "dimens";
    public final static String COLOR = "color";
    public final static String EVENT = "eventConfig";
    public JSONObject configContext;
    public JSONObject configGlobal;
    public JSONObject configFloor;

    public HaloConfig(JSONObject jsonObject) {
        this.configContext = jsonObject;
        // A null input leaves all three fields null. Otherwise the "global" and "floor" sections
        // are extracted once, here.
        this.configGlobal = this.configContext == null ? null : this.configContext.getJSONObject(GLOBAL);
        this.configFloor = this.configContext == null ? null : this.configContext.getJSONObject(FLOOR);
    }

    /**
     * 获取config
     */
    public Object getConfig(String type, String key) {
        try {
            // With no type, the key is looked up at the top level. For example, type "color" with
            // key "primary" returns the value at configContext.color.primary.
            if (type == null) {
                if (configContext != null && configContext.containsKey(key)) {
                    return configContext.get(key);
                }
                return null;
            }

            if (configContext != null && configContext.containsKey(type)) {
                JSONObject cs = configContext.getJSONObject(type);
                if (cs != null && cs.containsKey(key)) {
                    return cs.get(key);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取配置
     */
    public Object getFloorAttr(String type, String key) {
        try {
            if (configFloor != null && configFloor.containsKey(type)) {
                // Reads configFloor[type][key]. As in getConfig, any exception while reading is
                // swallowed and yields null.
                JSONObject target = configFloor.getJSONObject(type);
                if (target != null && target.containsKey(key)) {
                    return target.get(key);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public FloorConfig getFloorConfig(String tag) {
        if (configFloor != null) {
            return configFloor.getObject(tag, FloorConfig.class);
        }
        return null;
    }

    public JSONObject getHaloGlobal() {
        return configGlobal;
    }
}
