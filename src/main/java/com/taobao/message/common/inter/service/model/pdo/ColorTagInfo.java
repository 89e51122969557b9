package com.taobao.message.common.inter.service.model.pdo;

/**
 * A colour tag a conversation can be marked with: its id, the icon shown and whether it is
 * chosen.
 */
public class ColorTagInfo {
    public String tagId;
    public int tagIconId;
    public boolean check;

    public ColorTagInfo() {
    }

    public ColorTagInfo(String tagId, int tagIconId) {
        this.tagId = tagId;
        this.tagIconId = tagIconId;
    }

    public String getTagId() {
        return tagId;
    }

    public int getTagIconId() {
        return tagIconId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
