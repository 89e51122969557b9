/*
 * Entity for one row of the folder table: a folder id, a view type, two string maps and three long
 * timestamps, keyed by a nullable Long id. FolderModelDao reads and writes it through the getters,
 * setters and full constructor, and restoreSenseableData overwrites fields from a generic map of
 * named values.
 */
package com.taobao.message.orm_common.model.tree;

import com.taobao.message.orm_common.model.ChangeSenseableModel;

import java.util.Map;

public class FolderModel extends ChangeSenseableModel implements Cloneable{

    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    public Long id;
    /**
     * Starts as "" so a model made with the empty constructor can still be saved, since the DAO
     * binds this value with bindString and the column is NOT NULL.
     */
    public String folderId = "";
    public int viewType;
    /**
     * Stored as text through MapConvert in the DAO; a null map becomes a NULL column and reads
     * back as null.
     */
    public Map<String,String> viewData;
    public Map<String,String> localData;
    public long createTime;
    public long modifyTime;
    public long serverTime;

    public FolderModel(Long id, String folderId, int viewType,
            Map<String, String> viewData, Map<String, String> localData,
            long createTime, long modifyTime, long serverTime) {
        this.id = id;
        this.folderId = folderId;
        this.viewType = viewType;
        this.viewData = viewData;
        this.localData = localData;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
    }

    public FolderModel() {
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public Long getId() {
        return this.id;
    }

    public Map<String,String> getLocalData() {
        return this.localData;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public Map<String,String> getViewData() {
        return this.viewData;
    }

    public int getViewType() {
        return this.viewType;
    }

    @Override
    public void restoreSenseableData(Map<String, Object> senseableData) {
        // A null or empty map leaves every field unchanged.
        if (senseableData == null || senseableData.isEmpty()) return;

        Object obj;
        // Each key is applied only when present with the expected boxed type; otherwise the field
        // keeps its value. For example, {"viewType": 3L} changes nothing because viewType needs an
        // Integer, while {"createTime": 3L} sets createTime to 3.
        if (senseableData.containsKey("createTime") && (obj = senseableData.get("createTime")) instanceof Long) {
            this.setCreateTime((Long) obj);
        }
        if (senseableData.containsKey("modifyTime") && (obj = senseableData.get("modifyTime")) instanceof Long) {
            this.setModifyTime((Long) obj);
        }
        if (senseableData.containsKey("serverTime") && (obj = senseableData.get("serverTime")) instanceof Long) {
            this.setServerTime((Long) obj);
        }
        if (senseableData.containsKey("id") && (obj = senseableData.get("id")) instanceof Long) {
            this.setId((Long) obj);
        }
        if (senseableData.containsKey("folderId") && (obj = senseableData.get("folderId")) instanceof String) {
            this.setFolderId((String) obj);
        }
        if (senseableData.containsKey("viewType") && (obj = senseableData.get("viewType")) instanceof Integer) {
            this.setViewType((Integer) obj);
        }
        // Only the Map type is checked, so the entries are taken as String to String without
        // inspection.
        if (senseableData.containsKey("viewData") && (obj = senseableData.get("viewData")) instanceof Map) {
            this.setViewData((Map<String, String>) obj);
        }
        if (senseableData.containsKey("localData") && (obj = senseableData.get("localData")) instanceof Map) {
            this.setLocalData((Map<String, String>) obj);
        }
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalData(Map<String,String> localData) {
        this.localData = localData;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setViewData(Map<String,String> viewData) {
        this.viewData = viewData;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
