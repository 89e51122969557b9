/*
 * A flat product row that keeps its parent order's id and title next to the product fields, so a
 * flat list can still tell which order each row came from.
 */
package com.alibaba.global.message.module.selectproducts.orders.entity;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;

public class OrderMappedProduct extends OrderProduct {

    public String orderId;
    public String orderTitle;

    /**
     * Copies the eight product fields from the given product one by one; a null product throws a
     * NullPointerException.
     */
    public OrderMappedProduct(String orderId, String orderTitle, BaseProduct product) {
        this.orderId = orderId;
        this.orderTitle = orderTitle;

        this.skuId = product.skuId;
        this.actionUrl = product.actionUrl;
        this.itemId = product.itemId;
        this.pic = product.pic;
        this.price = product.price;
        this.title = product.title;
        this.discountText = product.discountText;
        this.originalPrice = product.originalPrice;
    }
}
