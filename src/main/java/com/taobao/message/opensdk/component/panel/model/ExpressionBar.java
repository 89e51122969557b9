/*
 * Describes one button in the expression panel's tab strip: whether it opens emoji or stickers,
 * its icon as a URL or resource id, its index and whether it is selected. ExpressionManager fills
 * one per tab, with position equal to the tab index and only the first selected.
 */
package com.taobao.message.opensdk.component.panel.model;

import java.io.Serializable;

public class ExpressionBar implements Serializable {

    public static final int BAR_TYPE_EMOJIS = 0;
    public static final int BAR_TYPE_STICKERS = 1;
    public int type;
    public String icon;
    public int iconRes;
    public int position;
    public boolean select;

    /**
     * New bars start as emoji bars until setType changes them.
     */
    public ExpressionBar() {
        type = BAR_TYPE_EMOJIS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
