/*
 * Holds one category row as public nullable fields with plain getters and setters, and restores
 * changed values from a map. restoreSenseableData looks up each field by name in the map and sets
 * it through its setter, but only when the value has the field's exact boxed type. Getters here
 * return raw values, including null. NoticeCategory overrides several of them to return 0 instead,
 * so callers holding the subclass see different results for unset fields.
 */
package com.alibaba.global.message.ripple.domain;

import com.taobao.message.orm_common.model.ChangeSenseableModel;

import java.util.Map;

public class NoticeCategoryModel extends ChangeSenseableModel implements Cloneable {

    public Long id;

    /**
     * Sort key for NoticeCategory.compareTo, where null counts as 0.
     */
    public Integer seqNo;

    /**
     * Identity key for NoticeCategory equals and hashCode; two objects with the same channelId are
     * equal.
     */
    public String channelId;

    public String parentChannelId;

    /**
     * The lower-case c in this name is also the map key restoreSenseableData looks for.
     */
    public Integer childcount;

    public String title;

    public String content;

    public String iconUrl;

    public String msgType;

    public Integer remindType;

    public Integer nonReadNumber;

    /**
     * Kept as Long, so a restore map must carry a Long here; an Integer value is skipped.
     */
    public Long gmtRead;

    /**
     * The spelling is part of the restore key too: the map entry must be named unreadClearStragy
     * exactly.
     */
    public Integer unreadClearStragy;

    public Integer mode;

    public String ext;
    
    @Override
    public void restoreSenseableData(Map<String, Object> senseableData) {
        // A null or empty map leaves every field unchanged.
        if( senseableData == null || senseableData.isEmpty() ){
            return;
        }

        // A key that is present with a null value fails instanceof and is skipped, so this method
        // can set fields but never clear them back to null.
        if( senseableData.containsKey("id") && senseableData.get("id") instanceof Long){
            Long newValue = (Long)senseableData.get("id");
            // Writing through the setter rather than the field means a subclass that overrides a
            // setter also sees restored values.
            this.setId(newValue);
        }

        // Type checks are exact: this Integer field ignores a Long such as 5L, and the mismatch is
        // dropped without an error.
        if( senseableData.containsKey("seqNo") && senseableData.get("seqNo") instanceof Integer){
            Integer newValue = (Integer)senseableData.get("seqNo");
            this.setSeqNo(newValue);
        }

        if( senseableData.containsKey("channelId") && senseableData.get("channelId") instanceof String ){
            String newValue = (String)senseableData.get("channelId");
            this.setChannelId(newValue);
        }

        if( senseableData.containsKey("parentChannelId") && senseableData.get("parentChannelId") instanceof String ){
            String newValue = (String)senseableData.get("parentChannelId");
            this.setParentChannelId(newValue);
        }

        if( senseableData.containsKey("childcount") && senseableData.get("childcount") instanceof Integer ){
            Integer newValue = (Integer)senseableData.get("childcount");
            this.setChildcount(newValue);
        }

        if( senseableData.containsKey("title") && senseableData.get("title") instanceof String ){
            String newValue = (String)senseableData.get("title");
            this.setTitle(newValue);
        }

        if( senseableData.containsKey("content") && senseableData.get("content") instanceof String ){
            String newValue = (String)senseableData.get("content");
            this.setContent(newValue);
        }

        if( senseableData.containsKey("iconUrl") && senseableData.get("iconUrl") instanceof String ){
            String newValue = (String)senseableData.get("iconUrl");
            this.setIconUrl(newValue);
        }

        if( senseableData.containsKey("msgType") && senseableData.get("msgType") instanceof String ){
            String newValue = (String)senseableData.get("msgType");
            this.setMsgType(newValue);
        }

        if( senseableData.containsKey("remindType") && senseableData.get("remindType") instanceof Integer ){
            Integer newValue = (Integer)senseableData.get("remindType");
            this.setRemindType(newValue);
        }

        if( senseableData.containsKey("nonReadNumber") && senseableData.get("nonReadNumber") instanceof Integer ){
            Integer newValue = (Integer)senseableData.get("nonReadNumber");
            this.setNonReadNumber(newValue);
        }

        if( senseableData.containsKey("gmtRead") && senseableData.get("gmtRead") instanceof Long){
            Long newValue = (Long)senseableData.get("gmtRead");
            this.setGmtRead(newValue);
        }

        if( senseableData.containsKey("unreadClearStragy") && senseableData.get("unreadClearStragy") instanceof Integer){
            Integer newValue = (Integer)senseableData.get("unreadClearStragy");
            this.setUnreadClearStragy(newValue);
        }

        if( senseableData.containsKey("mode") && senseableData.get("mode") instanceof Integer){
            Integer newValue = (Integer)senseableData.get("mode");
            this.setMode(newValue);
        }

        // Each key is applied on its own, so a map holding only ext changes only ext.
        if( senseableData.containsKey("ext") && senseableData.get("ext") instanceof String){
            String newValue = (String)senseableData.get("ext");
            this.setExt(newValue);
        }

    }

    /**
     * The getters and setters below read and write the public fields directly, with no checks or
     * conversions.
     */
    public String getChannelId() {
        return channelId;
    }

    public Integer getChildcount() {
        return childcount;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public Long getGmtRead() {
        return gmtRead;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getMode() {
        return mode;
    }

    public String getMsgType() {
        return msgType;
    }

    public Integer getNonReadNumber() {
        return nonReadNumber;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUnreadClearStragy() {
        return unreadClearStragy;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChildcount(Integer childcount) {
        this.childcount = childcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGmtRead(Long gmtRead) {
        this.gmtRead = gmtRead;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNonReadNumber(Integer nonReadNumber) {
        this.nonReadNumber = nonReadNumber;
    }

    public void setParentChannelId(String parentChannelId) {
        this.parentChannelId = parentChannelId;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadClearStragy(Integer unreadClearStragy) {
        this.unreadClearStragy = unreadClearStragy;
    }

    /**
     * Arguments follow field declaration order. title, content, iconUrl and msgType are all
     * String, so swapping two of them still compiles but stores the values in the wrong fields.
     */
    public NoticeCategoryModel(Long id, Integer seqNo, String channelId, String parentChannelId, Integer childcount, String title, String content, String iconUrl, String msgType, Integer remindType, Integer nonReadNumber, Long gmtRead, Integer unreadClearStragy, Integer mode, String ext) {
        this.id = id;
        this.seqNo = seqNo;
        this.channelId = channelId;
        this.parentChannelId = parentChannelId;
        this.childcount = childcount;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.msgType = msgType;
        this.remindType = remindType;
        this.nonReadNumber = nonReadNumber;
        this.gmtRead = gmtRead;
        this.unreadClearStragy = unreadClearStragy;
        this.mode = mode;
        this.ext = ext;
    }
    /**
     * Leaves every field null until a setter or restoreSenseableData assigns it.
     */
    public NoticeCategoryModel() {
    }

}
