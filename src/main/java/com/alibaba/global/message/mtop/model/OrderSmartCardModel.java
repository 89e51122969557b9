package com.alibaba.global.message.mtop.model;

import com.alibaba.global.message.mtop.entity.OrderProductEntity;

import java.io.Serializable;

/**
 * The order a chat was opened from (the order smart card's data).
 */
public class OrderSmartCardModel implements Serializable {
    public OrderProductEntity result;
}
