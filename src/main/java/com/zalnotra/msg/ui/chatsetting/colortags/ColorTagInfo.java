/*
 * Serializable holder for one chat color tag: its id, int icon and background ids, check-icon id,
 * color string and checked flag, each with a getter and a setter.
 */
package com.zalnotra.msg.ui.chatsetting.colortags;

import java.io.Serializable;

/**
 * ColorTag info
 *
 */
public class ColorTagInfo implements Serializable {

    public String tagId;

    public int tagIconId;

    public int backgroundId; // 对话tage的背景

    public int checkIcon; // 对话tage的背景上的按钮icon


    public String tagColor;

    public boolean check;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getTagIconId() {
        return tagIconId;
    }

    public void setTagIconId(int tagIconId) {
        this.tagIconId = tagIconId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    public void setCheckIcon(int checkIcon) {
        this.checkIcon = checkIcon;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        // Two tags are equal when the other tag's id equals this tagId, so List lookups ignore
        // icons, color and checked state; any other object falls back to Object's identity
        // comparison.
        if (o instanceof ColorTagInfo) {
            if (((ColorTagInfo) o).getTagId().equals(this.tagId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(o);
        }
    }
}
