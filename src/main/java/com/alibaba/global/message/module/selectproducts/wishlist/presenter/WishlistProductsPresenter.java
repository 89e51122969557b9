/*
 * Presenter that joins the wishlist model to a view. requestPage hands the page number to the
 * model, and onError and onDataUpdated pass the outcome on to the view's showError and showData.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.presenter;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsPresenterImpl;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsView;
import com.alibaba.global.message.module.selectproducts.wishlist.model.WishlistProductModel;

import java.util.List;

public class WishlistProductsPresenter extends BaseMsgProductsPresenterImpl<BaseMsgProductsView, WishlistProductModel> {

    @Override
    public void onError() {
        // The view is fetched again for each callback, and a null view means the result is
        // dropped; onDataUpdated does the same.
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showError();
        }
    }

    @Override
    public void onDataUpdated(List data) {
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showData(data);
        }
    }

    @Override
    public void requestPage(int requestPageNo) {
        model.requestServerData(requestPageNo);
    }
}
