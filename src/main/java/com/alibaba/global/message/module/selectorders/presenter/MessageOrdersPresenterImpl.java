/*
 * Order-selection presenter that forwards model results and adapter selection events to the
 * attached MsgOrderView. Each callback is dropped when no view is attached.
 */
package com.alibaba.global.message.module.selectorders.presenter;

import com.alibaba.global.message.module.selectorders.OnItemCountChangeListener;
import com.alibaba.global.message.module.selectorders.entity.OrderModel;
import com.alibaba.global.message.module.selectorders.model.MsgOrderModelImpl;
import com.alibaba.global.message.module.selectorders.view.MsgOrderView;

import java.util.List;

public class MessageOrdersPresenterImpl extends BaseMessageOrdersPresenterImpl<MsgOrderView, MsgOrderModelImpl>
        implements MessageOrdersPresenter, OnItemCountChangeListener {

    /**
     * The fragment sets this from its arguments right after attach, and every page request sends
     * it.
     */
    public String targetId;
    @Override
    public void onDataUpdated(List<OrderModel.OrderItem> items) {
        MsgOrderView view = getView();
        if (view != null) {
            view.showData(items);
        }
    }

    @Override
    public void onError() {
        super.onError();
        MsgOrderView view = getView();
        if (view != null) {
            // A failure reaches the view as a null list, so the view treats it like an empty page.
            view.showData(null);
        }
    }

    @Override
    public void onItemSelectChanged(int selectPosition, int totalCount) {
        MsgOrderView view = getView();
        if (view != null) {
            view.updateCount(selectPosition, totalCount);
        }
    }

    @Override
    public void onSelectItemsExceeded() {
        MsgOrderView view = getView();
        if (view != null) {
            view.showItemSelectionExceeded();
        }
    }

    @Override
    public void requestPage(int pageNo) {
        // Relies on the model built during attach and passes the page number through unchanged.
        model.requestServerData(targetId, pageNo);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
