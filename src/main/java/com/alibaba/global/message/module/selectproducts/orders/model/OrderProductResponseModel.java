/*
 * Data payload of the order product response, holding the list of orders, each with its own
 * products.
 */
package com.alibaba.global.message.module.selectproducts.orders.model;

import com.alibaba.global.message.module.selectproducts.orders.entity.MessageOrderProduct;

import java.io.Serializable;
import java.util.List;

public class OrderProductResponseModel implements Serializable {

    public List<MessageOrderProduct> orderList;

}
