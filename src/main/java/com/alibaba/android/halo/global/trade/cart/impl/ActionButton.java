/*
 * Serializable data for a clickable cart action: a tip text, a target URL, a label with its colour
 * as a string, and clicked and enabled flags. Public fields have plain getters and setters, so
 * values can be set either way.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class ActionButton implements Serializable {
    public String actionTip;

    public String actionUrl;

    public String text;

    public String textColor;

    /**
     * Both flags start false until set; a button with no explicit enable value reads as disabled.
     */
    public boolean clicked;

    public boolean enable;

    public String getActionTip() {
        return actionTip;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setActionTip(String actionTip) {
        this.actionTip = actionTip;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
