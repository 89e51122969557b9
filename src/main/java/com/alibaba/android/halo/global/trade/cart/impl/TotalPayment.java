/*
 * Groups the payment summary for a cart total: title, pay and tax tip strings, and a list of
 * SavedFee entries.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;
import java.util.List;

public class TotalPayment implements Serializable {

    public String title;
    public String pay;
    public String taxTip;
    /**
     * Null until set. getSavedFees returns this same list, in whatever order the setter received
     * it.
     */
    public List<SavedFee> savedFees;

    public String getPay() {
        return pay;
    }

    public List<SavedFee> getSavedFees() {
        return savedFees;
    }

    public String getTaxTip() {
        return taxTip;
    }

    public String getTitle() {
        return title;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setSavedFees(List<SavedFee> savedFees) {
        this.savedFees = savedFees;
    }

    public void setTaxTip(String taxTip) {
        this.taxTip = taxTip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
