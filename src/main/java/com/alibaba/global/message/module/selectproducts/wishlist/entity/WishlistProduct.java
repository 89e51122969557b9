/*
 * Wishlist item type that adds nothing to BaseProduct except being Serializable; both constructors
 * leave every field to the base class.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.entity;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;

import java.io.Serializable;

public class WishlistProduct extends BaseProduct implements Serializable{
    public WishlistProduct() {
    }

    /**
     * Each argument goes to the base constructor in the same order.
     */
    public WishlistProduct(String productId, String title, String price, String currency,String imageurl, String productURl, String propertyNames, String propertyValues) {
        super(productId, title, price, currency, imageurl, productURl, propertyNames, propertyValues);
    }
}
