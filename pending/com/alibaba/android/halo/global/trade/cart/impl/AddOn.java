package com.alibaba.android.halo.global.trade.cart.impl;

import com.alibaba.global.halo.cart.impl.ProfitTag;

import java.io.Serializable;

/**
 * Prompt payload with text, colours, a button and a tag. Every field is public, defaults to null
 * or false and is not validated. Serializing a non-null button or ctag requires those types to be
 * Serializable too.
 */
public class AddOn implements Serializable {
    public String bgColor;

    public String bizType;

    public ActionButton button;

    public ProfitTag ctag;

    public boolean highlight;

    public String promotionId;

    public String sellerId;

    public String subType;

    public String text;

    public String textColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getBizType() {
        return bizType;
    }

    public ActionButton getButton() {
        return button;
    }

    public ProfitTag getCtag() {
        return ctag;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setButton(ActionButton button) {
        this.button = button;
    }

    public void setCtag(ProfitTag ctag) {
        this.ctag = ctag;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
