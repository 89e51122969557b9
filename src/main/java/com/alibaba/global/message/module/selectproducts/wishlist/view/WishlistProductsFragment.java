/*
 * Fragment that shows wishlist products on top of BaseLazyloadFragment, which it sets up through
 * overrides: a new WishlistProductsPresenter and a new WishlistProductsAdapter, the shared
 * tab-content layout, paging switched off, and page index 0.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.view;

import com.alibaba.global.message.module.selectproducts.base.BaseLazyloadFragment;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsView;
import com.alibaba.global.message.module.selectproducts.wishlist.entity.WishlistProduct;
import com.alibaba.global.message.module.selectproducts.wishlist.presenter.WishlistProductsPresenter;
import com.taobao.tmoversea.android.R;

public class WishlistProductsFragment extends BaseLazyloadFragment<WishlistProductsPresenter, WishlistProductsFragment, WishlistProduct> implements BaseMsgProductsView {
    /**
     * Factory method that takes no arguments and sets no bundle.
     */
    public static WishlistProductsFragment newInstance() {
        return new WishlistProductsFragment();
    }

    @Override
    public WishlistProductsPresenter getPresenter() {
        // Each call builds a new presenter instead of returning a cached one.
        return new WishlistProductsPresenter();
    }

    @Override
    public BaseMsgProductsRecyclerViewAdapter getAdapter() {
        // As with getPresenter, each call returns a new adapter.
        return new WishlistProductsAdapter();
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
        return 0;
    }

}
