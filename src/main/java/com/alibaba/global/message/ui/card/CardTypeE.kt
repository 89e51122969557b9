/*
 * Pairs each card kind with a view type from 1 to 12 and a template name, both without repeats.
 */
package com.alibaba.global.message.ui.card

enum class CardTypeE(val viewType: Int, val templateName: String) {
    ORDER(1, "1"),
    PRODUCT(2, "2"),
    BIGIMAGE(3, "10001"),
    BIGIMAGE2(4, "4"),
    IMAGELIST(5, "3"),
    SKU(6, "20001"),
    VOUCHER_CODE(7, "20002"),
    VOUCHER(8, "20003"),
    ORDER1CONTENT(9, "10002"),
    INTERACTIVE(10, "5"),
    PRODUCT_AE(11, "6"),
    Card_PRODUCT(12, "7")
}
