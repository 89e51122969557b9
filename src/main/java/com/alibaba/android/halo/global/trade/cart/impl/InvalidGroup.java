/*
 * Describes a group of cart entries marked invalid. It holds an id, type, title, tag and icon, a
 * tip and icon for the invalid state, a list of operations for the group, a validator and three
 * flags. Each public field has a plain getter and setter that read or write it with no checks, so
 * the object can be filled and read through fields or accessors alike.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;
import java.util.List;

public class InvalidGroup implements Serializable {

    public String id;
    public String type;
    public String title;
    public String tag;
    public String icon;
    public String invalidTip;
    public String invalidIcon;
    /**
     * Null until set. getOperations returns this same list, so a caller that adds or removes
     * entries changes the group's own operations.
     */
    public List<CartOperations> operations;
    public ValidatorBean validator;
    public String identity;
    public String parentId;
    /**
     * These primitive flags default to false, so an unset async, submit or input value reads as
     * false.
     */
    public boolean async;
    public boolean submit;
    public boolean input;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getInvalidIcon() {
        return invalidIcon;
    }

    public String getInvalidTip() {
        return invalidTip;
    }

    public List<CartOperations> getOperations() {
        return operations;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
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

    public boolean isSubmit() {
        return submit;
    }

    public void setAsync(boolean async) {
        this.async = async;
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

    public void setInvalidIcon(String invalidIcon) {
        this.invalidIcon = invalidIcon;
    }

    public void setInvalidTip(String invalidTip) {
        this.invalidTip = invalidTip;
    }

    public void setOperations(List<CartOperations> operations) {
        this.operations = operations;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidator(ValidatorBean validator) {
        this.validator = validator;
    }

    /**
     * Nested validator with a single notEmpty flag that defaults to false. It is distinct from the
     * same-named types in CartShop and OrderTotal.
     */
    public static class ValidatorBean implements Serializable {

        public boolean notEmpty;

        public boolean isNotEmpty() {
            return notEmpty;
        }

        public void setNotEmpty(boolean notEmpty) {
            this.notEmpty = notEmpty;
        }
    }
}
