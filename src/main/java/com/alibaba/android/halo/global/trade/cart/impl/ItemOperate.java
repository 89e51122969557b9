/*
 * Turns a list of operation names into three boolean capability flags, all fixed when the object
 * is built.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import app.cart.util.NullCheckUtils;

import java.io.Serializable;
import java.util.List;

public class ItemOperate implements Serializable {

    public static final String ACTION_WISHLIST = "wishlist";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_CART = "cart";

    public boolean supportWishlist = false;
    public boolean supportDelete = false;
    public boolean supportAddCart = false;


    /**
     * If NullCheckUtils.isListEmpty reports the list empty, the constructor returns at once and
     * all three flags stay false. Otherwise each entry is matched exactly and case-sensitively.
     * Unknown names, null entries and duplicates change nothing, so ["delete", "Cart", "delete"]
     * sets only supportDelete.
     */
    public ItemOperate(List<String> operations) {
        if (NullCheckUtils.isListEmpty(operations)) {
            return;
        }
        for (String operation : operations) {
            if (ACTION_WISHLIST.equals(operation)) {
                supportWishlist = true;
            }
            if (ACTION_DELETE.equals(operation)) {
                supportDelete = true;
            }
            if (ACTION_CART.equals(operation)) {
                supportAddCart = true;
            }
        }

    }

    public boolean supportAddCart() {
        return supportAddCart;
    }

    public boolean supportDelete() {
        return supportDelete;
    }

    public boolean supportWishlist() {
        return supportWishlist;
    }
}
