/*
 * Serializable checkbox state: an enabled flag, a selected flag and a title. Both flags start
 * false and the title starts null.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class CartCheckBox implements Serializable {
    public boolean enable;

    public String title;

    public boolean selected;

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
