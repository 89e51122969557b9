/*
 * Response wrapper for the order product request, whose data getter returns the parsed order list
 * model.
 */
package com.alibaba.global.message.module.selectproducts.orders.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderProductResponse extends BaseOutDo {

    public OrderProductResponseModel data;

    @Override
    public OrderProductResponseModel getData() {
        return data;
    }
}
