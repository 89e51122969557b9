/*
 * Feeds the product selector's tab pager with three tabs, wishlist, cart and orders, at positions
 * 0 to 2. getItem creates a new fragment for a position, and getPageTitle reads the matching
 * localized title through the stored context. Both switches and TAB_COUNT must change together.
 */
package com.alibaba.global.message.module.selectproducts.control;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.global.message.module.selectproducts.base.BaseLazyloadFragment;
import com.alibaba.global.message.module.selectproducts.cart.view.CartProductsFragment;
import com.alibaba.global.message.module.selectproducts.orders.view.OrdersProductsFragment;
import com.alibaba.global.message.module.selectproducts.wishlist.view.WishlistProductsFragment;
import com.taobao.tmoversea.android.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MessageProductsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the number of cases in getItem, or the pager will ask for a position that throws.
     */
    public static final int TAB_COUNT = 3;
    public Context context;

    public MessageProductsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseLazyloadFragment fragment;
        // Positions match the OnProductUpdatedEvent page constants: 0 is wishlist, 1 is cart and 2
        // is orders.
        switch (position) {
            case 0:
                fragment = WishlistProductsFragment.newInstance();
                break;
            case 1:
                fragment = CartProductsFragment.newInstance();
                break;
            case 2:
                fragment = OrdersProductsFragment.newInstance();
                break;
            default:
                // A position outside 0 to 2 is a programming error, so it fails at once.
                throw new IllegalArgumentException("invalid tab position");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.message_im_static_select_product_tab_wishlist);
            case 1:
                return context.getString(R.string.message_im_static_select_product_tab_cart);
            case 2:
                return context.getString(R.string.message_im_static_select_product_tab_orders);
            default:
                // Unlike getItem, an unknown position does not throw here.
                return "";
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

}
