package com.alibaba.global.message.mtop.entity;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;

import java.io.Serializable;
import java.util.List;

/**
 * One order as the chat's order card shows it: its id, title and items.
 */
public class OrderProductEntity implements Serializable {
    public String orderId;
    public String orderTitle;
    public List<OrderModel.OrderProductItem> itemList;
}
