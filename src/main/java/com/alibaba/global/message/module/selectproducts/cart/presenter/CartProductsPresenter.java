/*
 * Connects the cart model to the view. requestPage forwards the page number to the model, and the
 * model's data and error callbacks are handed to whichever view is attached.
 */
package com.alibaba.global.message.module.selectproducts.cart.presenter;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsPresenterImpl;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsView;
import com.alibaba.global.message.module.selectproducts.cart.model.CartProductModel;

import java.util.List;

public class CartProductsPresenter extends BaseMsgProductsPresenterImpl<BaseMsgProductsView, CartProductModel> {

    @Override
    public void requestPage(int page) {
        model.requestServerData(page);
    }

    @Override
    public void onDataUpdated(List datas) {
        // When getView returns null the result is discarded instead of shown.
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showData(datas);
        }
    }

    @Override
    public void onError() {
        // Errors are also dropped when no view is attached.
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showError();
        }
    }
}
