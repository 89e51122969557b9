package com.alibaba.global.message.mtop.response;

import com.alibaba.global.message.mtop.model.OrderSmartCardModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the single-order query behind the order smart card.
 */
public class OrderSmartCardResponse extends BaseOutDo {

    public OrderSmartCardModel data;

    @Override
    public OrderSmartCardModel getData() {
        return data;
    }
}
