/*
 * Serializable bean pairing a voucher rule's info text with its discount text, through public
 * fields and plain accessors.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class VoucherRuleItem implements Serializable {

    public String info;
    public String discount;

    public String getDiscount() {
        return discount;
    }

    public String getInfo() {
        return info;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
