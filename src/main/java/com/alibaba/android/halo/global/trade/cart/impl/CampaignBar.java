/*
 * Serializable data for a campaign bar in the cart. It holds display data (text and background
 * colours, background image, icon, tag, text), an optional ActionButton, and identifiers (id,
 * identity, parent id, type). It also holds async, input and submit flags and a Validator. Each
 * field is public with a plain getter and setter; the flags start false and the object fields
 * start null.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class CampaignBar implements Serializable {
    /**
     * The async, input and submit flags are read through isAsync, isInput and isSubmit.
     */
    public boolean async;

    public String bgColor;

    public String bgImg;

    public ActionButton button;

    public String icon;

    public String id;

    public String identity;

    public boolean input;

    public String parentId;

    public boolean submit;

    public String tag;

    public String text;

    public String textColor;

    public String type;

    /**
     * Null unless set.
     */
    public Validator validator;

    /**
     * Validator declares no fields or methods, so an instance carries no data of its own.
     */
    public static class Validator {

    }

    public boolean isAsync() {
        return async;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }

    public ActionButton getButton() {
        return button;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getType() {
        return type;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setButton(ActionButton button) {
        this.button = button;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Validator getValidator() {
        return validator;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }
}
