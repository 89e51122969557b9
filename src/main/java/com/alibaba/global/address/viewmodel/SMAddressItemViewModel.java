/*
 * Adds shop name, recommendation text, opening hours and sales text to the address item data read
 * by its parent class.
 */
package com.alibaba.global.address.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class SMAddressItemViewModel extends AddressItemViewModel {
    public SMAddressItemViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    /**
     * Unlike the recommendation text and opening hours getters, this returns null when the key is
     * missing; getSalesText behaves the same way.
     */
    public String getShopName() {
        return getFields().getString("shopName");
    }

    public String getRecommendText() {
        String recomText = getFields().getString("recomText");
        return recomText == null ? "" : recomText;
    }

    public String getOpeningHours() {
        String openingHours = getFields().getString("openingHours");
        return openingHours == null ? "" : openingHours;
    }

    public String getSalesText() {
        return getFields().getString("salesText");
    }


}
