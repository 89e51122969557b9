/*
 * Response envelope whose data field receives the parsed payload, returned through the overridden
 * getData.
 */
package com.alibaba.global.message.module.selectorders.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class MsgOrderResponse extends BaseOutDo {
    public OrderResponseModel data;

    @Override
    public OrderResponseModel getData() {
        return data;
    }
}
