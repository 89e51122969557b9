/*
 * A cart product type that adds no fields or behaviour to BaseProduct; both constructors only
 * delegate to it.
 */
package com.alibaba.global.message.module.selectproducts.cart.entity;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;

import java.io.Serializable;

public class CartProduct extends BaseProduct implements Serializable {
    public CartProduct() {
        super();
    }

    /**
     * The arguments pass straight through in BaseProduct's order, starting with pic.
     */
    public CartProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl,
                                String discountText, String originalPrice) {
        super(pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice);
    }
}
