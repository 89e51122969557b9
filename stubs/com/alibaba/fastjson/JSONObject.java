// Stand-in for fastjson's JSONObject (com.alibaba.fastjson.JSONObject): a Map with fastjson's typed getters.
package com.alibaba.fastjson;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        // fastjson's no-argument JSONObject uses a HashMap, but this one uses a LinkedHashMap, so
        // keys iterate in insertion order.
        this(new LinkedHashMap<>());
    }

    /** Wraps the given map (no copy), as fastjson does. */
    public JSONObject(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("map is null.");
        }
        this.map = map;
    }

    public JSONObject getJSONObject(String key) {
        return castToJSONObject(map.get(key));
    }

    public JSONArray getJSONArray(String key) {
        return castToJSONArray(map.get(key));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return cast(map.get(key), clazz);
    }

    public Boolean getBoolean(String key) {
        return castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = castToBoolean(map.get(key));
        return value != null && value;
    }

    public Integer getInteger(String key) {
        return castToInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = castToInt(map.get(key));
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = castToLong(map.get(key));
        return value == null ? 0L : value;
    }

    public Float getFloat(String key) {
        return castToFloat(map.get(key));
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    @Override
    public Object clone() {
        // The copy is always a LinkedHashMap here, while fastjson copies into a HashMap unless the
        // inner map is a LinkedHashMap.
        return new JSONObject(new LinkedHashMap<>(map));
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        // fastjson retries a Number, Character or Boolean key as its string, so get(1) finds the
        // key "1" there but gives null here.
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JSONObject ? map.equals(((JSONObject) obj).map) : map.equals(obj);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
