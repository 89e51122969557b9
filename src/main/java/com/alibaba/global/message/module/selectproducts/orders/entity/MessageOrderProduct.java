/*
 * Serializable holder for one order: its id, its title and the products bought in it.
 */
package com.alibaba.global.message.module.selectproducts.orders.entity;

import java.io.Serializable;
import java.util.List;

public class MessageOrderProduct implements Serializable {
    public String orderId;
    public String orderTitle;
    /**
     * Can be null, and the order model's mapping step then adds no rows for this order.
     */
    public List<OrderProduct> itemList;

    public MessageOrderProduct() {
    }

    public MessageOrderProduct(String orderId, String orderTitle, List<OrderProduct> itemList) {
        this.orderId = orderId;
        this.orderTitle = orderTitle;
        this.itemList = itemList;
    }
}
