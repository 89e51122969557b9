/*
 * Presenter for the order tab. It forwards page requests to the order model and passes results or
 * errors to the view, but only while a view is attached.
 */
package com.alibaba.global.message.module.selectproducts.orders.presenter;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsPresenterImpl;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsView;
import com.alibaba.global.message.module.selectproducts.orders.model.OrderProductsModelImpl;

import java.util.List;

public class OrderProductsPresenter extends BaseMsgProductsPresenterImpl<BaseMsgProductsView, OrderProductsModelImpl> {

    @Override
    public void onDataUpdated(List data) {
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showData(data);
        }
    }

    @Override
    public void onError() {
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showError();
        }
    }

    @Override
    public void requestPage(int pageNum) {
        // Results arrive later through onDataUpdated or onError, not as a return value.
        model.requestServerData(pageNum);
    }
}
