/*
 * Supplies the empty-cart texts from the fields on every call: getMessage reads title,
 * getButtonText reads buttonTitle and getDesc reads desc.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class EmptyViewModel extends DMViewModel {
    public EmptyViewModel(IDMComponent data) {
        super(data);
    }

    public String getButtonText() {
        return this.getString("buttonTitle");
    }

    public String getDesc() {
        return this.getString("desc");
    }

    public String getMessage() {
        return this.getString("title");
    }
}
