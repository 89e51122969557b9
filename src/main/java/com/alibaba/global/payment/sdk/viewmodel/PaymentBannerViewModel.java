/*
 * Builds the banner floor's items from the component's "banners" JSON array, one PaymentBannerItem
 * per entry.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.payment.sdk.entity.PaymentBannerItem;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class PaymentBannerViewModel extends PaymentFloorViewModel {

    public PaymentBannerViewModel(IDMComponent data) {
        super(data, "native$banner");
    }

    /**
     * Returns null when the key is missing, an empty list when the key exists but its array is
     * null or empty, and otherwise one item per array entry, kept in order.
     */
    public List<PaymentBannerItem> getBanners() {
        if (getFields().containsKey("banners")) {
            List<PaymentBannerItem> ret = new ArrayList<PaymentBannerItem>();
            JSONArray items = getFields().getJSONArray("banners");
            for (int i = 0; items != null && i < items.size(); i++) {
                ret.add(new PaymentBannerItem(
                        items.getJSONObject(i)
                ));
            }
            return ret;
        }
        return null;
    }

}
