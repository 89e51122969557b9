/*
 * Plain content of a chat message, kept as one JSON string by MessageBodyConvert, so its property
 * names are the keys in the stored JSON and renaming one leaves it unfilled when older rows are
 * read. It has no behavior beyond field access.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

public class ChatMessageBody {
    /**
     * Values for readStatus; a new body starts as UNREAD_STATUS because int fields default to 0.
     */
    public static final int UNREAD_STATUS = 0;
    public static final int READ_STATUS = 1;
    /**
     * 消息所属模板
     **/
    public String templateInfo;

    /**
     * 消息提醒属性
     */
    public int remindType;

    /**
     * 消息已读未读
     */
    public int readStatus;

    /**
     * 数据展示层数据类型
     */
    public int templateType;

    /**
     * 数据展示层模板
     **/
    public int layoutType;

    /**
     * 数据展示层数据结构
     **/
    public String templateData;

    /**
     * 数据展示数据结构
     **/
    public Map<String, Object> layoutData;

    /**
     * 扩展字段
     **/
    public Map<String, Object> ext;

    /**
     * 获取消息所属模板
     */
    public String getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(String templateInfo) {
        this.templateInfo = templateInfo;
    }

    /**
     * 获取消息提醒属性
     */
    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    /**
     * 获取消息已读未读状态
     */
    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Meant to hold READ_STATUS or UNREAD_STATUS; any other int is stored unchanged.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * 获取数据模板类型
     */
    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /**
     * 获取展示模板
     */
    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 获取扩展字段
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * 获取展示数据结构
     */
    public Map<String, Object> getLayoutData() {
        // After a JSON round trip, nested objects in this map come back as fastjson JSONObject
        // values rather than their original classes.
        return this.layoutData;
    }

    public void setLayoutData(Map<String, Object> layoutData) {
        // Stores the caller's map itself, so later changes to that map show here.
        this.layoutData = layoutData;
    }

    /**
     * 获取数据展示层数据结构
     */
    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }
}
