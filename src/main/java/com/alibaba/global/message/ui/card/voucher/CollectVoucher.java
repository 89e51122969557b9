/*
 * Wraps an mtop response whose payload is the public data field, a CollectVoucherModel; getData
 * just returns it.
 */
package com.alibaba.global.message.ui.card.voucher;

import mtopsdk.mtop.domain.BaseOutDo;

public class CollectVoucher extends BaseOutDo {

    public CollectVoucherModel data;

    @Override
    public CollectVoucherModel getData() {
        return data;
    }
}
