package com.taobao.message.orm_common.model;

import java.util.Map;

/**
 * A stored model that can take a partial update: the store-senseable map holds the properties a
 * caller changed, and restoreSenseableData copies them onto a loaded row.
 */
public abstract class ChangeSenseableModel {
    public Map<String, Object> storeSenseableMap;

    public Map<String, Object> getStoreSenseableMap() {
        return storeSenseableMap;
    }

    public void setStoreSenseableMap(Map<String, Object> storeSenseableMap) {
        this.storeSenseableMap = storeSenseableMap;
    }

    /**
     * Records one changed property (and applies it to this model), so a partial update stores it.
     */
    public void recordStoreChange(String key, Object value) {
        if (storeSenseableMap == null) {
            storeSenseableMap = new java.util.HashMap<>();
        }
        storeSenseableMap.put(key, value);
        java.util.Map<String, Object> one = new java.util.HashMap<>();
        one.put(key, value);
        restoreSenseableData(one);
    }

    public abstract void restoreSenseableData(Map<String, Object> data);
}
