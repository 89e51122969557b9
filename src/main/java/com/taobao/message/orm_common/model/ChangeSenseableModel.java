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

    public abstract void restoreSenseableData(Map<String, Object> data);
}
