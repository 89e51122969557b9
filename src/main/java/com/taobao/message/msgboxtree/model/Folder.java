/*
 * Data holder for a folder entity: an id, an integer view type, and string maps for view data and
 * local data. DBModelConvert copies it to and from FolderModel. NodeConverter parses it from JSON
 * node data and uses folderId as the node's data code.
 */
package com.taobao.message.msgboxtree.model;

import g.q.i.a.g.d_2;

import java.util.Map;

/**
 * 文件夹实体对象
 */
public class Folder {
    /**文件夹id ,在msgboxtree中唯一。如果保证唯一性，直接使用nodeId即可,这里给出Folder的独立id*/
    public String folderId;
    /**view类型*/
    public int viewType;
    /**view展示信息*/
    public Map<String, String> viewData;
    /**本地数据*/
    public Map<String, String> localData;

    static {
        d_2.a(-513533696);
    }

    public Folder(){

    }

    /**
     * Leaves localData null. DBModelConvert turns a null map into an empty one when converting.
     */
    public Folder(String folderId, int viewType, Map<String, String> viewData){
        this.folderId = folderId;
        this.viewType = viewType;
        this.viewData = viewData;
    }

    public String getFolderId() {
        return folderId;
    }

    public Map<String, String> getLocalData() {
        return localData;
    }

    public Map<String, String> getViewData() {
        return viewData;
    }

    public int getViewType() {
        return viewType;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public void setViewData(Map<String, String> viewData) {
        this.viewData = viewData;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "Folder{" +
                "folderId='" + folderId + '\'' +
                ", viewType=" + viewType +
                ", viewData=" + viewData +
                ", localData=" + localData +
                '}';
    }
}
