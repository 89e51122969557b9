/*
 * Plain data holder for one tree node, stored by NodeModelDao as one row of the "node" table. Each
 * field maps to one column, and the DAO reads and writes them through the getters and setters
 * below. The no-arg constructor keeps the field defaults, while the full constructor, used when
 * reading rows, overwrites every field with exactly what it is given. needInit is the only
 * nullable flag, and its getters turn null into false.
 */
package com.taobao.message.orm_common.model.tree;

import java.util.Map;

/**
 * 树节点模型
 */
public class NodeModel {
    /**
     * Nullable key: null means the row has not been inserted yet, and the DAO fills it with the
     * SQLite row id after insert.
     */
    public Long id;
    /**
     * 节点ID
     */
    public String nodeId = "";

    /**
     * 父节点ID
     */
    public String parentId = "";
    /**
     * 版本
     */
    public String version;
    /**
     * 类型
     */
    public int type = -1;
    /**
     * 是否虚拟节点
     */
    public boolean isVirtual;
    /**
     * 同步方式
     */
    public int syncMode = -1;
    /**
     * 排序方式
     */
    public int sortType = -1;

    /**
     * 数据
     */
    public String data;
    /**
     * 子节点排序方式
     */
    public int childSortType = -1;
    /**
     * 状态
     */
    public int status = -1;
    /**
     * 标签
     */
    public String tag;
    /**
     * 数据ID
     */
    public String dataId = "";
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 服务端时间
     */
    public long serverTime;
    /**
     * 扩展信息
     */
    public Map<String, Object> ext;

    /**
     * Boxed so it can hold null, which the nullable NEED_INIT column allows; the full constructor
     * and setNeedInit(Boolean) can store null here despite the false default.
     */
    public Boolean needInit = false;

    /**
     * Stored as-is in the nullable NO_MEANS column; a NULL column reads back as null.
     */
    public String noMeans;

    /**
     * 树节点
     */
    public NodeModel(Long id, String nodeId, String parentId,
            String version, int type, boolean isVirtual, int syncMode,
            int sortType, String data, int childSortType, int status,
            String tag, String dataId, long createTime, long modifyTime,
            long serverTime, Map<String, Object> ext, Boolean needInit,
            String noMeans) {
        // Assigns every argument without null checks, so the "" and -1 field defaults do not apply
        // on this path.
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

    /**
     * Keeps the defaults: "" for nodeId, parentId and dataId, -1 for type, syncMode, sortType,
     * childSortType and status, and false for needInit.
     */
    public NodeModel() {
    }


    public int getChildSortType() {
        return this.childSortType;
    }


    public long getCreateTime() {
        return this.createTime;
    }


    public String getData() {
        return this.data;
    }


    public String getDataId() {
        return this.dataId;
    }


    public Map<String, Object> getExt() {
        return this.ext;
    }


    public Long getId() {
        return this.id;
    }


    /**
     * Same field as isVirtual(); the DAO binds through this one.
     */
    public boolean getIsVirtual() {
        return this.isVirtual;
    }


    public long getModifyTime() {
        return this.modifyTime;
    }


    /**
     * Unboxes needInit and maps null to false, so callers never see null; a row whose NEED_INIT is
     * NULL still reports false here.
     */
    public boolean getNeedInit() {
        Boolean needInit = this.needInit;
        if (needInit == null) {
            return false;
        }
        return needInit;
    }


    public String getNoMeans() {
        return this.noMeans;
    }


    public String getNodeId() {
        return this.nodeId;
    }


    public String getParentId() {
        return this.parentId;
    }


    public long getServerTime() {
        return this.serverTime;
    }


    public int getSortType() {
        return this.sortType;
    }


    public int getStatus() {
        return this.status;
    }


    public int getSyncMode() {
        return this.syncMode;
    }


    public String getTag() {
        return this.tag;
    }


    public int getType() {
        return this.type;
    }


    public String getVersion() {
        return this.version;
    }


    /**
     * Same null-to-false rule as getNeedInit.
     */
    public boolean isNeedInit() {
        Boolean needInit = this.needInit;
        if (needInit == null) {
            return false;
        }
        return needInit;
    }


    public boolean isVirtual() {
        return this.isVirtual;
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


    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }


    public void setId(Long id) {
        this.id = id;
    }


    /**
     * setVirtual writes the same field; readEntity uses this one.
     */
    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }


    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }


    /**
     * The primitive overload is autoboxed, so it can never store null.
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


    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }


    /**
     * Java picks this overload for a Boolean argument, such as readEntity's "null or flag"
     * expression, so null is stored without an unboxing exception.
     */
    public void setNeedInit(Boolean needInit) {
        this.needInit = needInit;
    }

}
