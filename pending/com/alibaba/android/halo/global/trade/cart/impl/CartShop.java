package com.alibaba.android.halo.global.trade.cart.impl;

import com.alibaba.fastjson.JSONArray;

import com.alibaba.global.halo.cart.impl.Progress;

import java.io.Serializable;

/**
 * Serializable holder for one shop row in the cart. Every field is public and also has a plain
 * getter and setter, so field access and bean access always read the same value. Object fields
 * stay null until set, the booleans default to false and sequence defaults to 0.
 */
public class CartShop implements Serializable {

    public String id;
    public String type;
    public String shopId;
    public String sellerId;
    public boolean redMart;
    public String bizType;
    public String subType;
    public String name;
    public String logo;
    public ShopDelivery delivery;
    public String icon;
    public String link;
    public Progress progress;
    public CartCheckBox checkbox;
    public ActionButton button;
    public ValidatorBean validator;
    /**
     * Kept as a raw fastjson JSONArray, so its elements are untyped and callers must check their
     * shape themselves.
     */
    public JSONArray badges;
    /**
     * Nothing here checks that sequence values are unique or ordered; it is stored exactly as
     * given.
     */
    public int sequence;
    public String tag;
    public String identity;
    public String parentId;
    public String promotionId;
    public boolean async;
    public boolean submit;
    public boolean input;

    public JSONArray getBadges() {
        return badges;
    }

    public String getBizType() {
        return bizType;
    }

    public ActionButton getButton() {
        return button;
    }

    public CartCheckBox getCheckbox() {
        return checkbox;
    }

    public ShopDelivery getDelivery() {
        return delivery;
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

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public Progress getProgress() {
        return progress;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getSequence() {
        return sequence;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSubType() {
        return subType;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public ValidatorBean getValidator() {
        return validator;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isRedMart() {
        return redMart;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setBadges(JSONArray badges) {
        this.badges = badges;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setButton(ActionButton button) {
        this.button = button;
    }

    public void setCheckbox(CartCheckBox checkbox) {
        this.checkbox = checkbox;
    }

    public void setDelivery(ShopDelivery delivery) {
        this.delivery = delivery;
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

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setRedMart(boolean redMart) {
        this.redMart = redMart;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidator(ValidatorBean validator) {
        this.validator = validator;
    }

    /**
     * This is a separate type from InvalidGroup.ValidatorBean and OrderTotal.ValidatorBean, even
     * though all three are built the same way. An instance of one cannot be assigned where another
     * is expected.
     */
    public static class ValidatorBean implements Serializable {

        /**
         * Defaults to false when never set.
         */
        public boolean notEmpty;

        public boolean isNotEmpty() {
            return notEmpty;
        }

        public void setNotEmpty(boolean notEmpty) {
            this.notEmpty = notEmpty;
        }
    }
}
