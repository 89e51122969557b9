/*
 * Cart-side subclass of FloatTipsViewModel. It adds no behavior and only passes the component to
 * the parent constructor.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * 类描述：购物车优惠卷
 */
public class CartFloatTipsViewModel extends FloatTipsViewModel {


    public CartFloatTipsViewModel(IDMComponent component) {
        super(component);
    }
}
