/*
 * Reads the "title" and "price" strings from the component fields for the native$amount floor,
 * returning null for whichever key is absent.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentAmountViewModel extends PaymentFloorViewModel {

    public PaymentAmountViewModel(IDMComponent data) {
        super(data, "native$amount");
    }

    public String getTitle() {
        if (getFields().containsKey("title")) {
            return getFields().getString("title");
        }
        return null;
    }

    public String getPrice() {
        if (getFields().containsKey("price")) {
            return getFields().getString("price");
        }
        return null;
    }

}
