/*
 * Builds maps of Computed values from JSON, starting either from a JSON string or from an already
 * parsed map of JSON objects. Each entry keeps its key, and its JSON object is bound to a Computed
 * with fastjson's toJavaObject.
 */
package com.taobao.message.msgboxtree.remote;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.msgboxtree.tree.Computed;

import app.config.online.JsonUtils;
import g.q.i.a.g.d_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算属性数据对象转换器
 */
public class ComputeConverter {

    static {
        d_2.a(-1866432602);
    }

    /**
     * Parses the string into a Map first. Each value is expected to be a JSON object, because the
     * map overload treats entries as JSONObject.
     */
    public static Map<String, Computed> convert(String compute){
        return convert(JsonUtils.parseObject(compute, Map.class));
    }

    /**
     * 解析json对象为计算属性
     * */
    public static Computed convertComputed(JSONObject computedJson){
        Computed computed;
        // computedJson must not be null. fastjson fills Computed's fields from the matching JSON
        // keys.
        computed = computedJson.toJavaObject(Computed.class);
        return computed;
    }

    /**
     * 解析json对象为计算属性结构
     */
    public static Map<String, Computed> convert(Map<String, JSONObject> computedConfig){
        // A null map gives null rather than an empty map.
        if(computedConfig == null){
            return null;
        }
        Map<String, Computed> result = new HashMap<>(computedConfig.size());
        for (Map.Entry<String, JSONObject> entry : computedConfig.entrySet()) {
            result.put(entry.getKey(), convertComputed(entry.getValue()));
        }
        return result;
    }
}
