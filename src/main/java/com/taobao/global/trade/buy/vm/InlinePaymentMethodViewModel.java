/*
 * Wraps a payment-method component's fields: asyncParam is written into and read back from the
 * fields, and renderData is read as a string on each call.
 */
package com.taobao.global.trade.buy.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class InlinePaymentMethodViewModel extends DMViewModel {
    public InlinePaymentMethodViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    public void setAsyncParam(String param) {
        writeFields("asyncParam", param);
    }

    public String getAsyncParam() {
        return getFields().getString("asyncParam");
    }

    public String getRenderData() {
        return getFields().getString("renderData");
    }
}
