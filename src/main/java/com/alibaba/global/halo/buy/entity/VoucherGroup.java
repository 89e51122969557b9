/*
 * A voucher group as a plain bean: id, name, logo, icon strings and its vouchers, with a getter
 * and setter for each field.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;
import java.util.List;

public class VoucherGroup implements Serializable {

    public String groupId;

    public String name;

    public String logo;

    public List<String> icons;

    public List<VoucherItem> voucherDetails;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public List<VoucherItem> getVoucherDetails() {
        return voucherDetails;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getVoucherDetails.
     */
    public void setVoucherDetails(List<VoucherItem> voucherDetails) {
        this.voucherDetails = voucherDetails;
    }
}
