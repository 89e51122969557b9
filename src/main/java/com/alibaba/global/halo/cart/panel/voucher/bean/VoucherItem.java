/*
 * Plain data holder for one voucher, with public fields and matching accessors. It is
 * Serializable, so default serialization of a non-null discountBtn needs VoucherAction to be
 * serializable too.
 */
package com.alibaba.global.halo.cart.panel.voucher.bean;

import com.alibaba.android.halo.global.trade.cart.panel.voucher.bean.VoucherAction;

import java.io.Serializable;

public class VoucherItem implements Serializable {

    /**
     * The voucher kind constants and the discount constants below reuse the values 1 and 2. A bare
     * number therefore does not show which group it belongs to, so compare it only against the
     * group meant for the field being read.
     */
    public final static int VOUCHER_COUPON = 1;
    public final static int VOUCHER_CREDIT = 2;
    public final static int VOUCHER_COLLECT = 3;
    public final static int DISCOUNT_DECREASE_MONEY = 1;
    public final static int DISCOUNT_PERCENT = 2;
    /**
     * Stored as a long with no scaling done here. minOrderAmountText is a separate string and is
     * not derived from minOrderAmount in this class.
     */
    public long discountValue;
    public long minOrderAmount;
    public String minOrderAmountText;
    public String shopLogo;
    public String title;
    public String subTitle;
    public String timeLine;
    public String voucherCode;
    public String voucherId;
    public String voucherTagDesc;
    public int voucherType;
    public String spreadId;
    public VoucherAction discountBtn;

    public VoucherAction getDiscountBtn() {
        return discountBtn;
    }

    public int getDiscountType() {
        // Reads discountType, which is declared at the end of the class; Java allows a field to be
        // used above its declaration.
        return discountType;
    }

    public long getDiscountValue() {
        return discountValue;
    }

    public long getMinOrderAmount() {
        return minOrderAmount;
    }

    public String getMinOrderAmountText() {
        return minOrderAmountText;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getSpreadId() {
        return spreadId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTimeLine() {
        return timeLine;
    }

    public String getTitle() {
        return title;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherTagDesc() {
        return voucherTagDesc;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public void setDiscountBtn(VoucherAction discountBtn) {
        this.discountBtn = discountBtn;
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

    /**
     * Defaults to 0, which matches none of the DISCOUNT_ constants, until setDiscountType is
     * called.
     */
    public int discountType;


}
