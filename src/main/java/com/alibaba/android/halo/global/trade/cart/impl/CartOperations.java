/*
 * Serializable data for one manage-bar operation: a button key and its label, with checks for the
 * two known keys, "delete" and "wishlist".
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class CartOperations implements Serializable {
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_WISHLIST = "wishlist";

    public String btn;

    public String text;

    public String getBtn() {
        return btn;
    }

    public String getText() {
        return text;
    }

    /**
     * equals is called on the constant, so a null btn gives false instead of throwing; matching is
     * exact and case-sensitive.
     */
    public boolean isDeleteAction() {
        return ACTION_DELETE.equals(getBtn());
    }

    public boolean isWishlistAction() {
        return ACTION_WISHLIST.equals(getBtn());
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setText(String text) {
        this.text = text;
    }
}
