package com.taobao.global.trade.cart.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * The cart's recommendation floor: the ids of the items in the cart and of their categories, as
 * comma-separated text for the recommendation request ("" when absent).
 */
public class RecomViewModel extends DMViewModel {

    public RecomViewModel(IDMComponent component) {
        super(component);
    }

    public String getItemIds() {
        return getString("itemIds");
    }

    public String getCategoryIds() {
        return getString("categoryIds");
    }
}
