/*
 * Cart tab of the product selector. It supplies the base lazy-loading fragment with a cart
 * presenter, the shared tab layout, a cart adapter and fixed settings. Paging is turned off, and
 * the page index is 1, which equals OnProductUpdatedEvent.PAGE_CART and the cart's position in the
 * pager.
 */
package com.alibaba.global.message.module.selectproducts.cart.view;

import com.alibaba.global.message.module.selectproducts.base.BaseLazyloadFragment;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsView;
import com.alibaba.global.message.module.selectproducts.cart.entity.CartProduct;
import com.alibaba.global.message.module.selectproducts.cart.presenter.CartProductsPresenter;
import com.taobao.tmoversea.android.R;

public class CartProductsFragment extends BaseLazyloadFragment<CartProductsPresenter, CartProductsFragment, CartProduct> implements BaseMsgProductsView {

    public static CartProductsFragment newInstance() {
        return new CartProductsFragment();
    }

    @Override
    public CartProductsPresenter getPresenter() {
        // Builds a new presenter on every call; nothing here keeps a reference to it.
        return new CartProductsPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.msg_fragment_tabcontent;
    }

    @Override
    public boolean setPagingEnabled() {
        return false;
    }

    @Override
    public int getPageIndex() {
        return 1;
    }

    @Override
    public BaseMsgProductsRecyclerViewAdapter getAdapter() {
        // Also returns a new adapter on each call.
        return new CartProductsAdapter();
    }
}
