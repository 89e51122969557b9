/*
 * Plain serializable bean for a group of vouchers: id, logo, name, icon list and the voucher items
 * it holds. Fields are public and also reachable through getters and setters that store and return
 * list references directly, so changes made through a returned list show up in the group.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;
import java.util.List;

public class VoucherGroup implements Serializable {

    public String groupId;
    public String logo;
    public String name;
    public List<String> icons;
    public List<VoucherItem> voucherDetails;

    public String getGroupId() {
        return groupId;
    }

    public List<String> getIcons() {
        return icons;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<VoucherItem> getVoucherDetails() {
        return voucherDetails;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVoucherDetails(List<VoucherItem> voucherDetails) {
        this.voucherDetails = voucherDetails;
    }

}
