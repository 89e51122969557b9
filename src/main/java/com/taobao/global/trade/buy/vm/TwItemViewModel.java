/*
 * Adds to the item view model a getter for the item's invalid reason, read as a string from the
 * fields on every call.
 */
package com.taobao.global.trade.buy.vm;

import com.alibaba.android.halo.global.trade.buy.viewmodel.ItemViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TwItemViewModel extends ItemViewModel {


    public TwItemViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    public String getInvalidReason() {
        return getFields().getString("invalidReason");
    }
}
