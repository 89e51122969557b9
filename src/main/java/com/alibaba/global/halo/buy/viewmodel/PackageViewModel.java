/*
 * View model for a package component: a cached "deliveryBy" label and value pair plus icon,
 * sequence and title, which are read live from the component fields.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * PackageViewModel
 */
public class PackageViewModel extends DMViewModel {

    public DeliveryInfo deliveryBy;

    public PackageViewModel(IDMComponent component) {
        super(component);
    }

    public DeliveryInfo getDeliveryBy() {
        // Read once and then cached, so later changes to the "deliveryBy" field are not seen here.
        if (deliveryBy == null) {
            deliveryBy = getObject("deliveryBy", DeliveryInfo.class);
        }
        return deliveryBy;
    }

    public String getIcon() {
        return getFields().getString("icon");
    }

    public Integer getSequence() {
        return getFields().getInteger("sequence");
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    /**
     * Label and value pair mapped from the "deliveryBy" field.
     */
    public static class DeliveryInfo {
        public String label;
        public String value;
    }
}
