/*
 * Serializable record of a single voucher offer: display texts, identifiers, discount figures and
 * an action button. Every field is public, and each getter or setter only reads or assigns its own
 * field, with no checks and no derived values.
 */
package com.alibaba.android.halo.global.trade.cart.panel.voucher.bean;

import java.io.Serializable;

public class VoucherItem implements Serializable {
    /**
     * DISCOUNT_* codes belong to discountType and VOUCHER_* codes to voucherType. The two sets
     * reuse the numbers 1 and 2, so check a value only against the constants for its own field.
     */
    public static final int DISCOUNT_DECREASE_MONEY = 1;
    public static final int DISCOUNT_PERCENT = 2;
    public static final int VOUCHER_COLLECT = 3;
    public static final int VOUCHER_COUPON = 1;
    public static final int VOUCHER_CREDIT = 2;
    public VoucherAction discountBtn;
    /**
     * Stays 0 when never set, which matches none of the DISCOUNT_* constants. Nothing here limits
     * it to those codes.
     */
    public int discountType;
    /**
     * Plain long with no range check. This class never scales it, formats it or combines it with
     * discountType.
     */
    public long discountValue;
    public long minOrderAmount;
    /**
     * Stored apart from minOrderAmount, and setting one never updates the other, so both must be
     * set for them to agree.
     */
    public String minOrderAmountText;
    public String shopLogo;
    public String spreadId;
    public String subTitle;
    public String timeLine;
    public String title;
    public String voucherCode;
    public String voucherId;
    public String voucherTagDesc;
    /**
     * Defaults to 0, outside the VOUCHER_* codes, until setVoucherType or deserialization assigns
     * it.
     */
    public int voucherType;

    public VoucherAction getDiscountBtn() {
        return this.discountBtn;
    }

    public int getDiscountType() {
        return this.discountType;
    }

    public long getDiscountValue() {
        return this.discountValue;
    }

    public long getMinOrderAmount() {
        return this.minOrderAmount;
    }

    public String getMinOrderAmountText() {
        return this.minOrderAmountText;
    }

    public String getShopLogo() {
        return this.shopLogo;
    }

    public String getSpreadId() {
        return this.spreadId;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTimeLine() {
        return this.timeLine;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVoucherCode() {
        return this.voucherCode;
    }

    public String getVoucherId() {
        return this.voucherId;
    }

    public String getVoucherTagDesc() {
        return this.voucherTagDesc;
    }

    public int getVoucherType() {
        return this.voucherType;
    }

    public void setDiscountBtn(VoucherAction voucherAction) {
        this.discountBtn = voucherAction;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(long discountValue) {
        this.discountValue = discountValue;
    }

    public void setMinOrderAmount(long minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public void setMinOrderAmountText(String minOrderAmountText) {
        this.minOrderAmountText = minOrderAmountText;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setSpreadId(String spreadId) {
        this.spreadId = spreadId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherTagDesc(String voucherTagDesc) {
        this.voucherTagDesc = voucherTagDesc;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }
}
