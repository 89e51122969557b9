/*
 * Reads a delivery package's display data, such as sequence, colour, icon, title and tips,
 * straight from the component fields on each call. The exception is deliveryBy, which is converted
 * once into the nested DeliveryBy type and cached.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class PackageViewModel extends DMViewModel {

    public DeliveryBy deliveryBy;

    public PackageViewModel(IDMComponent component) {
        super(component);
    }

    public Integer getSequence() {
        return getFields().getInteger("sequence");
    }

    /**
     * A missing or null hideTopSpacing counts as false, so the top spacing is hidden only when the
     * value is explicitly true.
     */
    public boolean isHideTopSpace() {
        Boolean hideTopSpacing = getFields().getBoolean("hideTopSpacing");
        return hideTopSpacing != null && hideTopSpacing;
    }

    public String getBackgroundColor() {
        return getFields().getString("bgColor");
    }

    public String getIcon() {
        return getFields().getString("icon");
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    /**
     * The value comes from the "tips" key.
     */
    public String getVirtualTip() {
        return getFields().getString("tips");
    }

    public DeliveryBy getDeliveryBy() {
        if (deliveryBy == null) {
            deliveryBy = getObject("deliveryBy", DeliveryBy.class);
        }
        return deliveryBy;
    }

    public static class DeliveryBy {
        public String name;
        public String description;
    }
}
