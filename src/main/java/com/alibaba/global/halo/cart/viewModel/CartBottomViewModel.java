/*
 * Minimal view model that adds nothing to DMViewModel beyond taking the component.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class CartBottomViewModel extends DMViewModel {

    public CartBottomViewModel(IDMComponent data) {
        super(data);
    }
}
