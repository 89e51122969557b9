/*
 * Holds the default JSON map from country code to order-detail base URL, which RouterHelper uses
 * as the default for the orderUrl config.
 */
package com.alibaba.global.message.utils;

public final class LazMessageProvider {
    public final static String PATH_MAP = "{\"TW\":\"//www.shop.example/wow/camp/tmg-tw/coretransaction/tw/order/detail?tradeOrderId=\"}";
}
