/*
 * Binds the group of cart items that can no longer be bought, supplying its icons, tip and title.
 * The constructor picks the delete and wishlist operations from the group's operation list. The
 * click handlers post itemDelete or addWishList at once, with no confirm step, and then log the
 * tap.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.view.View;

import com.alibaba.android.halo.global.trade.cart.impl.CartOperations;
import com.alibaba.android.halo.global.trade.cart.impl.InvalidGroup;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackerFactory;
import app.cart.util.NullCheckUtils;

import java.util.List;

public class InvalidGroupViewModel extends BaseCartViewModel<InvalidGroup> {

    public CartOperations btnDelete;
    public CartOperations btnWishList;

    public InvalidGroupViewModel(IDMComponent component) {
        super(component);
        generateOperates();
    }

    /**
     * Uses the same selection rule as the manager bar: later duplicates win, delete takes
     * precedence over wishlist on one entry, and an empty list leaves both null.
     */
    private void generateOperates() {
        if (NullCheckUtils.isListEmpty(getOperates())) {
            return;
        }
        for (CartOperations op : getOperates()) {
            if (op.isDeleteAction()) {
                btnDelete = op;
            } else if (op.isWishlistAction()) {
                btnWishList = op;
            }
        }
    }

    // ==================DataBinding===================
    public String getIcon() {
        return data.getIcon();
    }

    public String getInvalidIcon() {
        return data.getInvalidIcon();
    }

    public String getInvalidTip() {
        return data.getInvalidTip();
    }

    public String getTitle() {
        return data.getTitle();
    }

    public List<CartOperations> getOperates() {
        return data.getOperations();
    }

    public boolean hasBtnDelete() {
        return btnDelete != null;
    }

    public boolean hasBtnWishList() {
        return btnWishList != null;
    }

    /**
     * Returns a new empty CartOperations when no delete action exists, so bindings never see null.
     */
    public CartOperations getBtnDelete() {
        return hasBtnDelete() ? btnDelete : new CartOperations();
    }

    public CartOperations getBtnWishList() {
        return hasBtnWishList() ? btnWishList : new CartOperations();
    }

    public void onClickDelete(View view) {
        // Unlike the manager bar, no select tip or dialog guards this, so the event is posted on
        // every tap.
        sendEvent("itemDelete");
        CartTrackerFactory.create().clickDeleteAll(view.getContentDescription().toString());
    }

    public void onClickWishList(View view) {
        sendEvent("addWishList");
        CartTrackerFactory.create().clickAddAllToWishlist(view.getContentDescription().toString());
    }
}
