/*
 * Payload of a wishlist response; the products it carries are in itemList.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.model;

import com.alibaba.global.message.module.selectproducts.wishlist.entity.WishlistProduct;

import java.io.Serializable;
import java.util.List;

public class WishlistProductResponseModel implements Serializable {
    public List<WishlistProduct> itemList;
}
