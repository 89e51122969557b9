/*
 * Serializable bean for one auto-reply action: its type, display text for the type, id and title.
 * It has only plain getters and setters over public fields.
 */
package com.zalnotra.msg.ui.quickandautoreply.beans;

import java.io.Serializable;

/**
 * Kept as the element type of AutoReplyInfo.actionTable.
 */
public class AutoReplyAction implements Serializable {
    public String actionType;
    public String actionTypeText;
    public String id;
    public String title;

    public String getActionType() {
        return actionType;
    }

    public String getActionTypeText() {
        return actionTypeText;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionTypeText(String actionTypeText) {
        this.actionTypeText = actionTypeText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
