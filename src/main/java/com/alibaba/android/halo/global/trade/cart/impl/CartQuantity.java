/*
 * Serializable quantity settings for a cart line. It holds the current quantity plus min, max and
 * step, a prefix text, and flags for editability, increment and decrement controls, options and
 * auto options. Setters store any int as given, with no check between quantity and the bounds.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class CartQuantity implements Serializable {
    public static final int NORMAL_QUANTITY = 1;

    public boolean autoOptions;

    public boolean editable;

    public int max;

    public int min;

    public String qtyPrefix;

    /**
     * Starts at NORMAL_QUANTITY (1), while min, max and step start at 0. An object with only its
     * quantity set therefore has a max below its quantity.
     */
    public int quantity = NORMAL_QUANTITY;

    public boolean showIncrDecr;

    public boolean showOptions;

    /**
     * A step of 0 is the default.
     */
    public int step;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getQtyPrefix() {
        return qtyPrefix;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getStep() {
        return step;
    }

    public boolean isAutoOptions() {
        return autoOptions;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isShowIncrDecr() {
        return showIncrDecr;
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public void setAutoOptions(boolean autoOptions) {
        this.autoOptions = autoOptions;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setQtyPrefix(String qtyPrefix) {
        this.qtyPrefix = qtyPrefix;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShowIncrDecr(boolean showIncrDecr) {
        this.showIncrDecr = showIncrDecr;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
    }

    public void setStep(int step) {
        this.step = step;
    }

}
