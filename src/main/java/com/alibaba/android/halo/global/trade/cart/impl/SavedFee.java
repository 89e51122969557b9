/*
 * Describes one saving line in a payment summary: an int type code, a title, a value text, a
 * switched flag and a boolean gravity flag.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class SavedFee implements Serializable {

    /**
     * Gravity is a boolean, so RIGHT is true and LEFT is false. New instances start at
     * GRAVITY_RIGHT through the field initializer.
     */
    public static final boolean GRAVITY_RIGHT = true;
    public static final boolean GRAVITY_LEFT = false;

    /**
     * type is a plain int, and nothing restricts it to these two constants. An unset type reads 0,
     * the same as SAVED_TYPE_VOUCHER.
     */
    public static final int SAVED_TYPE_VOUCHER = 0;
    public static final int SAVED_TYPE_SHIPPING = 1;

    public int type;
    public String title;
    public String value;
    public boolean switched;

    public boolean gravity = GRAVITY_RIGHT;

    public SavedFee() {

    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isGravity() {
        return gravity;
    }

    public boolean isSwitched() {
        return switched;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setSwitched(boolean switched) {
        this.switched = switched;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
