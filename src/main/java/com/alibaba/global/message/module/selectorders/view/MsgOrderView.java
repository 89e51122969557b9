/*
 * Display operations a presenter drives: a page of orders (null on failure), the selection count,
 * and the selection-limit tip.
 */
package com.alibaba.global.message.module.selectorders.view;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;

import java.util.List;

public interface MsgOrderView extends BaseMsgOrdersView {
    void showData(List<OrderModel.OrderItem> items);

    void updateCount(int selectPosition, int totalCount);

    void showItemSelectionExceeded();
}
