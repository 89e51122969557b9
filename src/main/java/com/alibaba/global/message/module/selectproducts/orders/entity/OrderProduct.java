/*
 * Serializable product type used in an order's item list; it adds no fields and passes all eight
 * values to the base product constructor.
 */
package com.alibaba.global.message.module.selectproducts.orders.entity;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;

import java.io.Serializable;

public class OrderProduct extends BaseProduct implements Serializable {

    public OrderProduct() {
    }

    public OrderProduct(String skuId, String actionUrl, String itemId, String pic, String price, String title, String discountText, String originalPrice) {
        super(skuId, actionUrl, itemId, pic, price, title, discountText, originalPrice);
    }
}
