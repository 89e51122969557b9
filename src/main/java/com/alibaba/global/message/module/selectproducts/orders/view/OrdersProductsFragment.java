/*
 * Lazily loaded tab fragment for order products. It gives the base fragment its adapter,
 * presenter, layout and page index.
 */
package com.alibaba.global.message.module.selectproducts.orders.view;

import com.alibaba.global.message.module.selectproducts.base.BaseLazyloadFragment;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsView;
import com.alibaba.global.message.module.selectproducts.orders.entity.OrderProduct;
import com.alibaba.global.message.module.selectproducts.orders.presenter.OrderProductsPresenter;
import com.taobao.tmoversea.android.R;

public class OrdersProductsFragment extends BaseLazyloadFragment<OrderProductsPresenter, OrdersProductsFragment, OrderProduct>
        implements BaseMsgProductsView {

    public static OrdersProductsFragment newInstance() {
        return new OrdersProductsFragment();
    }

    @Override
    public BaseMsgProductsRecyclerViewAdapter getAdapter() {
        // Each call builds a new adapter, and getPresenter likewise builds a new presenter on each
        // call.
        return new OrdersProductsAdapter();
    }

    @Override
    public OrderProductsPresenter getPresenter() {
        return new OrderProductsPresenter();
    }

    @Override
    public int getPageIndex() {
        return 2;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.msg_fragment_tabcontent;
    }
}
