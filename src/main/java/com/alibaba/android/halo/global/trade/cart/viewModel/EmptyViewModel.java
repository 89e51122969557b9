/*
 * Supplies the empty-cart screen's title, description and button label, each read by key from the
 * component fields.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class EmptyViewModel extends DMViewModel {

    public EmptyViewModel(IDMComponent component) {
        super(component);
    }

    public String getMessage() {
        return getString("title");
    }

    public String getDesc() {
        return getString("desc");
    }

    public String getButtonText() {
        return getString("buttonTitle");
    }

}
