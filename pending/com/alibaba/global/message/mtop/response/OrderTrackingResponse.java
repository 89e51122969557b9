/*
 * Response wrapper whose getData override returns the public data field, which carries the order
 * tracking model.
 */
package com.alibaba.global.message.mtop.response;

import com.alibaba.global.message.mtop.model.OrderTrackingModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderTrackingResponse extends BaseOutDo {

    public OrderTrackingModel data;
    @Override
    public OrderTrackingModel getData() {
        return data;
    }
}
