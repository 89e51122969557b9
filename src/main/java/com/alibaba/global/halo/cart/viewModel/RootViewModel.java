/*
 * Exposes the cart root's count, title and version from the fields; count falls back to 0 when
 * missing.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class RootViewModel extends DMViewModel {
    public RootViewModel(IDMComponent data) {
        super(data);
    }

    public int getCount() {
        return this.getInt("count", 0);
    }

    public String getTitle() {
        return this.getString("title");
    }

    public String getVersion() {
        return this.getString("version");
    }
}
