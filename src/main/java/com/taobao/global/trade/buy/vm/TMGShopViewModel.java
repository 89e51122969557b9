/*
 * Reads the shop component's icon and name strings straight from its fields on every call, with no
 * caching.
 */
package com.taobao.global.trade.buy.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TMGShopViewModel extends DMViewModel {

    public TMGShopViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    public String getIcon() {
        return this.getFields().getString("icon");
    }

    public String getName() {
        return this.getFields().getString("name");
    }

}
