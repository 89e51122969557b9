/*
 * Serializable bean for one voucher: id, value text, description, rule items and two state flags.
 * New items start unselected and enabled. Accessors read and write the public fields directly and
 * keep list references as given.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;
import java.util.List;

public class VoucherItem implements Serializable {
    public String                voucherId;
    public String                value;
    public String                desc;
    public List<VoucherRuleItem> voucherRuleItems;
    /**
     * These defaults apply to every new instance, since the class has only the implicit
     * constructor.
     */
    public boolean               selected = false;
    public boolean               enable   = true;

    public List<VoucherRuleItem> getVoucherRuleItems() {
        return voucherRuleItems;
    }

    public void setVoucherRuleItems(List<VoucherRuleItem> voucherRuleItems) {
        this.voucherRuleItems = voucherRuleItems;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this item; other items in the same group keep their own flags.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
