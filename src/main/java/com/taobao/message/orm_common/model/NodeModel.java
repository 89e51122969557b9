/*
 * Mutable holder for a node record, with public fields, an all-field constructor and a getter and
 * setter for each field. Fields left unset keep defaults: empty strings for node, parent and data
 * ids, -1 for the integer codes, 0 for the times and false for needInit. The nullable Boolean
 * needInit is read back as a primitive, and null is reported as false.
 */
package com.taobao.message.orm_common.model;

import g.q.i.a.g.d_2;

import java.util.Map;

/**
 * This is NodeModel.
 */

public class NodeModel {

    static {
        d_2.a(-301329395);
    }

    /**
     * Leaves every field at its declared default.
     */
    public NodeModel(){}

    /**
     * Overwrites every default, so null strings, a null id, a null ext map or a null needInit are
     * stored exactly as passed.
     */
    public NodeModel(Long id, String nodeId, String parentId, String version, int type, boolean isVirtual, int syncMode, int sortType, String data, int childSortType, int status, String tag, String dataId, long createTime, long modifyTime, long serverTime, Map<String, Object> ext, Boolean needInit, String noMeans) {
        super();
        this.id = id;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.version = version;
        this.type = type;
        this.isVirtual = isVirtual;
        this.syncMode = syncMode;
        this.sortType = sortType;
        this.data = data;
        this.childSortType = childSortType;
        this.status = status;
        this.tag = tag;
        this.dataId = dataId;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.ext = ext;
        this.needInit = needInit;
        this.noMeans = noMeans;
    }

    public int getChildSortType() {
        return childSortType;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getData() {
        return data;
    }
    public String getDataId() {
        return dataId;
    }
    public Map<String, Object> getExt() {
        return ext;
    }
    public Long getId() {
        return id;
    }
    /**
     * getIsVirtual and isVirtual return the same field.
     */
    public boolean getIsVirtual() {
        return isVirtual;
    }
    public long getModifyTime() {
        return modifyTime;
    }
    /**
     * A null needInit, possible through the constructor or the Boolean setter, is reported as
     * false.
     */
    public boolean getNeedInit() {
    	if(needInit == null){
    		return false;
    	}else{
    	    return needInit;
    	}
    }
    public String getNoMeans() {
        return noMeans;
    }
    public String getNodeId() {
        return nodeId;
    }
    public String getParentId() {
        return parentId;
    }
    public long getServerTime() {
        return serverTime;
    }
    public int getSortType() {
        return sortType;
    }
    public int getStatus() {
        return status;
    }
    public int getSyncMode() {
        return syncMode;
    }
    public String getTag() {
        return tag;
    }
    public int getType() {
        return type;
    }
    public String getVersion() {
        return version;
    }
    /**
     * Same result as getNeedInit.
     */
    public boolean isNeedInit() {
        if(needInit == null){
            return false;
        }else{
            return needInit;
        }
    }
    public boolean isVirtual() {
        return isVirtual;
    }
    public void setChildSortType(int childSortType) {
        this.childSortType = childSortType;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
    /**
     * Stores the caller's map reference, so later changes to that map are visible through this
     * model.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
    /**
     * The boolean value is autoboxed into the Boolean field. A null literal argument resolves to
     * the Boolean overload below instead.
     */
    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }
    public void setNoMeans(String noMeans) {
        this.noMeans = noMeans;
    }
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * Writes the same field as setIsVirtual.
     */
    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * Accepts null, which both needInit getters then report as false.
     */
    public void setNeedInit(Boolean needInit) {
        this.needInit = needInit;
    }

    /**
     * Stays null until set, unlike the other numeric fields, which are primitives.
     */
    public Long id;
    public String nodeId = "";
    public String parentId = "";
    public String version;
    /**
     * The integer codes type, syncMode, sortType, childSortType and status start at -1 rather than
     * 0.
     */
    public int type = -1 ;
    public boolean isVirtual;
    public int syncMode = -1;
    public int sortType = -1;
    public String data;
    public int childSortType = -1;
    public int status = -1;
    public String tag;
    public String dataId = "";
    /**
     * The three times default to 0 until set.
     */
    public long createTime;
    public long modifyTime;
    public long serverTime;
    public Map<String, Object> ext;
    /**
     * Starts as false, but can be set to null through the Boolean setter or the constructor.
     */
    public Boolean needInit = false;
    public String noMeans;
}
