/*
 * Wraps an mtop response whose payload, the data field, is a VoucherModel.
 */
package com.alibaba.global.message.ui.card.voucher;

import mtopsdk.mtop.domain.BaseOutDo;

public class Voucher extends BaseOutDo{

    public VoucherModel data;

    @Override
    public VoucherModel getData() {
        return data;
    }
}
