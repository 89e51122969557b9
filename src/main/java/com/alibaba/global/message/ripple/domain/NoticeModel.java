/*
 * Holds one notice message in public mutable fields with matching getters and setters.
 * restoreSenseableData, which it overrides from ChangeSenseableModel, restores those fields from a
 * string-keyed map. The full constructor sets all eleven fields at once, while the no-argument
 * constructor leaves every field null so it can be filled later by setters, direct field access or
 * restoreSenseableData.
 */
package com.alibaba.global.message.ripple.domain;

import com.taobao.message.orm_common.model.ChangeSenseableModel;

import java.util.Map;

public class NoticeModel extends ChangeSenseableModel implements Cloneable {

    /**
     * Every field has a boxed type, so null means not set. The fields are public, so direct
     * assignment bypasses the setters.
     */
    public Long id;
    public String msgId;
    public String msgType;
    public String channelId;
    public Long gmtCreate;

    public Integer unread;//未读数字
    public Integer status;
    public String actionProtocol;
    public String ext;
    public String layoutData;
    public String templateData;


    /**
     * Stores each argument as given, with no checks, so any of them may be null.
     */
    public NoticeModel(Long id, String msgId, String msgType, String channelId, Long gmtCreate, Integer unread, Integer status, String actionProtocol, String ext, String layoutData, String templateData) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.channelId = channelId;
        this.gmtCreate = gmtCreate;
        this.unread = unread;
        this.status = status;
        this.actionProtocol = actionProtocol;
        this.ext = ext;
        this.layoutData = layoutData;
        this.templateData = templateData;
    }




    /**
     * {@inheritDoc}
     */
    @Override
    public void restoreSenseableData(Map<String, Object> data) {
        // A null or empty map leaves the model unchanged. A key is applied only when it is present
        // and its value is an instance of the expected class; otherwise the field keeps its
        // current value. A key mapped to null also fails the instanceof test, so this method can
        // never clear a field to null.
        if(data != null && !data.isEmpty()) {
            if (data.containsKey("msgId")) {
                Object dataItem = data.get("msgId");
                if (dataItem instanceof String) {
                    setMsgId((String) dataItem);
                }
            }
            // Example: "id" mapped to Integer 7 is ignored because an Integer is not a Long, while
            // 7L sets id to 7. The same rule holds for gmtCreate.
            if (data.containsKey("id")) {
                Object dataItem = data.get("id");
                if (dataItem instanceof Long) {
                    setId((Long) dataItem);
                }
            }
            if (data.containsKey("msgType")) {
                Object dataItem = data.get("msgType");
                if (dataItem instanceof String) {
                    setMsgType((String) dataItem);
                }
            }
            if (data.containsKey("channelId")) {
                Object dataItem = data.get("channelId");
                if (dataItem instanceof String) {
                    setChannelId((String) dataItem);
                }
            }
            if (data.containsKey("gmtCreate")) {
                Object dataItem = data.get("gmtCreate");
                if (dataItem instanceof Long) {
                    setGmtCreate((Long) dataItem);
                }
            }
            // unread and status accept only Integer values, so a Long such as 3L leaves them
            // unchanged.
            if (data.containsKey("unread")) {
                Object dataItem = data.get("unread");
                if (dataItem instanceof Integer) {
                    setUnread((Integer) dataItem);
                }
            }
            if (data.containsKey("status")) {
                Object dataItem = data.get("status");
                if (dataItem instanceof Integer) {
                    setStatus((Integer) dataItem);
                }
            }
            if (data.containsKey("actionProtocol")) {
                Object dataItem = data.get("actionProtocol");
                if (dataItem instanceof String) {
                    setActionProtocol((String) dataItem);
                }
            }
        // This check sits inside the same null-and-empty guard as the other keys, despite its
        // indentation.
        if (data.containsKey("ext")) {
            Object dataItem = data.get("ext");
            if (dataItem instanceof String) {
                setExt((String) dataItem);
            }
        }

            // layoutData and templateData are copied as plain strings; nothing here parses or
            // validates them.
            if (data.containsKey("layoutData")) {
                Object dataItem = data.get("layoutData");
                if (dataItem instanceof String) {
                    setLayoutData((String) dataItem);
                }
            }

            if (data.containsKey("templateData")) {
                Object dataItem = data.get("templateData");
                if (dataItem instanceof String) {
                    setTemplateData((String) dataItem);
                }
            }
        }
    }

    public String getActionProtocol() {
        return actionProtocol;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExt() {
        return ext;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getId() {
        return id;
    }

    public String getLayoutData() {
        return layoutData;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTemplateData() {
        return templateData;
    }

    public Integer getUnread() {
        return unread;
    }

    /**
     * Each setter only assigns its field; no other logic runs.
     */
    public void setActionProtocol(String actionProtocol) {
        this.actionProtocol = actionProtocol;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLayoutData(String layoutData) {
        this.layoutData = layoutData;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    /**
     * Creates a model with every field null.
     */
    public NoticeModel() {
    }
}
