package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable data for the cart's manage bar. It holds a checkbox, the texts shown in edit and
 * done states, a selection tip, and a list of CartOperations. Each CartOperations entry's btn
 * value marks it as a delete or wishlist action.
 */
public class CartManager implements Serializable {
    public CartCheckBox checkbox;

    public String doneText;

    public String editText;

    /**
     * Null until set; no empty-list default is provided.
     */
    public List<CartOperations> operations;

    public String selectTip;

    public CartCheckBox getCheckbox() {
        return checkbox;
    }

    public String getDoneText() {
        return doneText;
    }

    public String getEditText() {
        return editText;
    }

    public List<CartOperations> getOperations() {
        return operations;
    }

    public String getSelectTip() {
        return selectTip;
    }

    public void setCheckbox(CartCheckBox checkbox) {
        this.checkbox = checkbox;
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    public void setOperations(List<CartOperations> operations) {
        this.operations = operations;
    }

    public void setSelectTip(String selectTip) {
        this.selectTip = selectTip;
    }

}
