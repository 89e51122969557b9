/*
 * A single voucher bean with an id, description, value and two flags; a new item starts unselected
 * and enabled.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;

public class VoucherItem implements Serializable {

    public String voucherId;

    public String desc;

    public String value;

    /**
     * Stays false until setSelected is called; nothing in this class ties selection to enable.
     */
    public boolean selected = false;

    /**
     * Defaults to true, so a voucher stays usable unless setEnable(false) is called.
     */
    public boolean enable = true;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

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
