/*
 * Serializable payload of a cart response, holding the list of cart products returned by the
 * server.
 */
package com.alibaba.global.message.module.selectproducts.cart.model;

import com.alibaba.global.message.module.selectproducts.cart.entity.CartProduct;

import java.io.Serializable;
import java.util.List;

public class CartProductResponseModel implements Serializable {
    public List<CartProduct> itemList;
}
