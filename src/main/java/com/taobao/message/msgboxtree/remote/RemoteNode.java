/*
 * Server-side shape of one tree node, held in public fields with getters and setters. Several
 * fields are raw JSON strings: childSortData, sortData, ext, data, computed and
 * childDefaultComputed. NodeConverter parses them into typed values when it builds a NodeImpl. The
 * node carries no version; the tree version comes with the response that lists the nodes.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import g.q.i.a.g.d_2;

import java.io.Serializable;

/**
 * 树节点模型,对接服务端数据模型
 */
@Keep
public class RemoteNode implements Serializable {
    public static final long serialVersionUID = 1L;
    //服务端,节点id
    public String nodeId;
    /**
     * 服务端,父节点id
     */
    public String parentNodeId;
    /**
     * 子节点排序
     */
    public int childSortType;
    /**
     * JSON of LinearChildSortData. It is read only when childSortType is 0; otherwise an empty
     * linear sort data is used.
     */
    public String childSortData;
    /**
     * 节点同级排序
     */
    public int sortType;
    /**
     * JSON of SortData for order among siblings, likewise read only when sortType is 0.
     */
    public String sortData;
    /**
     * 服务端,节点类型
     */
    public int type;
    /**
     * 特殊属性配置
     */
    public String ext;
    /**
     * 服务端,节点绑定数据id
     */
    public String dataId;
    //服务端,节点数据
    public String data;
    /**
     * 服务端,计算值数据
     * */
    public String computed;
    /**
     *服务端,是否虚拟出来的文件夹
     */
    public boolean isVirtual;
    /**
     * 全局同步方式
     */
    public int syncMode;
    /**
     *服务端,配置节点
     */
    public int configNode;

    /**
     * Status code, copied unchanged onto the converted node.
     */
    public int status;

    /**
     * JSON object of computed settings for child nodes. ComputeConverter converts it into the
     * node's ChildDefaultValue.
     */
    public String childDefaultComputed;
    /**
     * Default virtual flag for child nodes, copied into the node's ChildDefaultValue.
     */
    public boolean childDefaultVirtual;
    /**
     * Default sync mode for child nodes, also stored in ChildDefaultValue.
     */
    public int childDefaultSyncMode;

    /**
     * Copied onto the converted node's needInit flag.
     */
    public boolean isNeedInit;

    static {
        d_2.a(2132670885);
        d_2.a(1028243835);
    }

    public String getChildDefaultComputed() {
        return childDefaultComputed;
    }

    public int getChildDefaultSyncMode() {
        return childDefaultSyncMode;
    }

    public String getChildSortData() {
        return childSortData;
    }

    public int getChildSortType() {
        return childSortType;
    }

    public String getComputed() {
        return computed;
    }

    public int getConfigNode() {
        return configNode;
    }

    public String getData() {
        return data;
    }

    public String getDataId() {
        return dataId;
    }

    public String getExt() {
        return ext;
    }

    public boolean isNeedInit() {
        return isNeedInit;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public String getSortData() {
        return sortData;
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

    public int getType() {
        return type;
    }

    public boolean isChildDefaultVirtual() {
        return childDefaultVirtual;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setChildDefaultComputed(String childDefaultComputed) {
        this.childDefaultComputed = childDefaultComputed;
    }

    public void setChildDefaultSyncMode(int childDefaultSyncMode) {
        this.childDefaultSyncMode = childDefaultSyncMode;
    }

    public void setChildDefaultVirtual(boolean childDefaultVirtual) {
        this.childDefaultVirtual = childDefaultVirtual;
    }

    public void setChildSortData(String childSortData) {
        this.childSortData = childSortData;
    }

    public void setChildSortType(int childSortType) {
        this.childSortType = childSortType;
    }

    public void setComputed(String computed) {
        this.computed = computed;
    }

    public void setConfigNode(int configNode) {
        this.configNode = configNode;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setNeedInit(boolean isNeedInit) {
        this.isNeedInit = isNeedInit;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setSortData(String sortData) {
        this.sortData = sortData;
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

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes isVirtual; named setVirtual to pair with isVirtual().
     */
    public void setVirtual(boolean aVirtual) {
        isVirtual = aVirtual;
    }
}
