/*
 * Maps each key to a JSONArray, and put with a JSONObject appends to that key's array, so put("a",
 * x) then put("a", y) leaves [x, y].
 */
package com.alibaba.android.halo.base.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class RulesMap extends HashMap<String,JSONArray> {
    public JSONArray put(String key, JSONObject value) {

        JSONArray array = new JSONArray();
        if (containsKey(key)) {
            array = get(key);
        }
        array.add(value);
        return super.put(key,array);
    }
}
