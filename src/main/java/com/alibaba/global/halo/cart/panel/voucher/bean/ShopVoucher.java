/*
 * Holds one shop's voucher list with its title and subtitle. Default Java serialization of it also
 * needs the list object and its VoucherItem entries to be serializable.
 */
package com.alibaba.global.halo.cart.panel.voucher.bean;

import java.io.Serializable;
import java.util.List;

public class ShopVoucher implements Serializable {
    public String title;
    public String subTitle;
    public List<VoucherItem> voucherList;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public List<VoucherItem> getVoucherList() {
        return voucherList;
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
