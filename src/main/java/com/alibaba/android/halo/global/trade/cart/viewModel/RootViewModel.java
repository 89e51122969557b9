/*
 * Reads the cart root's title, version and count from the component fields, and count falls back
 * to 0 when absent.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class RootViewModel extends DMViewModel {
    public RootViewModel(IDMComponent component) {
        super(component);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getVersion() {
        return getString("version");
    }

    public int getCount() {
        return getInt("count", 0);
    }
}
