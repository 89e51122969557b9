/*
 * Event that names a product change through eventName, whose three constants cover selecting,
 * unselecting and an over event, and carries the affected product.
 */
package com.alibaba.global.message.module.selectproducts.event;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;

public class ProductEvent {
    public static final String PRODUCTS_SELECTED_EVENT="product_selected_event_name";
    public static final String PRODUCTS_UNSELECTED_EVENT="product_unselected_event_name";
    public static final String PRODUCTS_OVER_EVENT = "products_over_event";
    public String eventName;
    public BaseProduct product;
}
