package com.alibaba.android.halo.global.trade.cart.panel.voucher.bean;

import java.io.Serializable;

/**
 * The collect button of a voucher row, with the discount it shows beside it: the discount type
 * text, then its title and value written together (e.g. "NT$" and "50").
 */
public class VoucherAction implements Serializable {

    public String text;

    public String discountTypeText;

    public String title;

    public String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDiscountTypeText() {
        return discountTypeText;
    }

    public void setDiscountTypeText(String discountTypeText) {
        this.discountTypeText = discountTypeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
