/*
 * Serializable holder for one shop's voucher group: a title, a subtitle and a list of VoucherItem
 * entries, kept in public fields that the getters and setters read and assign directly.
 */
package com.alibaba.android.halo.global.trade.cart.panel.voucher.bean;

import java.io.Serializable;
import java.util.List;

public class ShopVoucher implements Serializable {
    public String subTitle;
    public String title;
    /**
     * The setter stores the given list reference as is, so the caller and this object share one
     * list, and it stays null until it is set.
     */
    public List<VoucherItem> voucherList;

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public List<VoucherItem> getVoucherList() {
        return this.voucherList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoucherList(List<VoucherItem> voucherList) {
        this.voucherList = voucherList;
    }
}
