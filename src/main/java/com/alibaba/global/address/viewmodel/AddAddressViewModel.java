/*
 * Exposes the left and right texts of a component's fields, turning a missing value into an empty
 * string so callers can set it without null checks.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class AddAddressViewModel extends DMViewModel{

    public AddAddressViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public String getLeftText() {
        String ret = getFields().getString("leftText");
        return ret == null ? "" : ret;
    }

    public String getRightText() {
        String ret = getFields().getString("rightText");
        return ret == null ? "" : ret;
    }
}
