/*
 * Models the cart total block: ids and tags, a submit button, a checkbox and a validator. It also
 * holds the ids and types of the cart items it covers, payment details, several flags including
 * amendedOrder, and a checkoutAction string. Every field is public and has a getter and setter
 * that read or write it directly, so fields and accessors share the same state. Nothing is
 * validated or derived.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;
import java.util.List;

public class OrderTotal implements Serializable {

    public String id;
    public String type;
    public String identity;
    public String tag;
    /**
     * Typed as TotalSubmit rather than the ActionButton used by CartShop, so only TotalSubmit
     * instances or their subclasses can be stored here.
     */
    public TotalSubmit button;
    public CartCheckBox checkbox;
    public ValidatorBean validator;
    /**
     * getCartItemIds returns this list without copying it. Nothing ties its length or order to
     * itemTypes.
     */
    public List<String> cartItemIds;
    public List<String> itemTypes;
    public TotalPayment payment;
    /**
     * Primitive, so it reads false when never set, as do async, submit and input below.
     */
    public boolean amendedOrder;
    public String parentId;
    public boolean async;
    public boolean submit;
    public boolean input;
    /**
     * Null until set. It is a free string, and nothing checks it against a fixed set of values.
     */
    public String checkoutAction;

    public TotalSubmit getButton() {
        return button;
    }

    public List<String> getCartItemIds() {
        return cartItemIds;
    }

    public CartCheckBox getCheckbox() {
        return checkbox;
    }

    public String getCheckoutAction() {
        return checkoutAction;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public List<String> getItemTypes() {
        return itemTypes;
    }

    public String getParentId() {
        return parentId;
    }

    public TotalPayment getPayment() {
        return payment;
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

    public boolean isAmendedOrder() {
        return amendedOrder;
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

    public void setAmendedOrder(boolean amendedOrder) {
        this.amendedOrder = amendedOrder;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setButton(TotalSubmit button) {
        this.button = button;
    }

    public void setCartItemIds(List<String> cartItemIds) {
        this.cartItemIds = cartItemIds;
    }

    public void setCheckbox(CartCheckBox checkbox) {
        this.checkbox = checkbox;
    }

    public void setCheckoutAction(String checkoutAction) {
        this.checkoutAction = checkoutAction;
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

    public void setItemTypes(List<String> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPayment(TotalPayment payment) {
        this.payment = payment;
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
     * A third nested ValidatorBean with the same single notEmpty flag. It is its own type and
     * cannot be used in place of CartShop's or InvalidGroup's.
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
