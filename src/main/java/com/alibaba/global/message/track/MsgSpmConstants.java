package com.alibaba.global.message.track;

/**
 * Spm ids of the message pages: site "a2w01", then page, block and item.
 */
public class MsgSpmConstants {

    public static final String SPM_A = "a2w01";
    public static final String MESSAGE_PRODUCTS_SPM_CNT = SPM_A + ".select_products";
    public static final String MESSAGE_ORDERS_SPM_CNT = SPM_A + ".select_orders";

    public static String getMessageSpmA() {
        return SPM_A;
    }
}
