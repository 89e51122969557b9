/*
 * Serializable payload of the order-selection response: the target ID together with the list of
 * orders, which may be null.
 */
package com.alibaba.global.message.module.selectorders.model;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;

import java.io.Serializable;
import java.util.List;

public class OrderResponseModel implements Serializable {

    public String targetId;
    public List<OrderModel.OrderItem> orderList;

}
