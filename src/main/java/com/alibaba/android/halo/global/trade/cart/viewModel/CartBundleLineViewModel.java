/*
 * Cart-side subclass of BundleLineViewModel for bundle lines. It adds no behavior and only passes
 * the component to the parent constructor.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.global.trade.common.viewmodel.BundleLineViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * 类描述：捆绑购
 */
public class CartBundleLineViewModel extends BundleLineViewModel {

    public CartBundleLineViewModel(IDMComponent component) {
        super(component);
    }
}
