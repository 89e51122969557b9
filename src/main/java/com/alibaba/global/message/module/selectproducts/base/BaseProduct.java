/*
 * A serializable product record whose public string fields are either filled by the full
 * constructor or assigned directly after the no-argument one; the list row reads title, price and
 * pic.
 */
package com.alibaba.global.message.module.selectproducts.base;

import java.io.Serializable;

public class BaseProduct implements Serializable {
    public String actionUrl;
    public String discountText;
    public String originalPrice;
    public String pic;
    public String title;
    public String price;
    public String itemId;
    public String skuId;

    public BaseProduct() {
    }

    /**
     * Every argument is a String and the order starts with pic, unlike the field order, so a wrong
     * argument order still compiles.
     */
    public BaseProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl,
                           String discountText, String originalPrice) {
        this.pic            = pic;
        this.title          = title;
        this.price          = price;
        this.itemId         = itemId;
        this.skuId          = skuId;
        this.actionUrl      = actionUrl;
        this.discountText   = discountText;
        this.originalPrice  = originalPrice;
    }
}
