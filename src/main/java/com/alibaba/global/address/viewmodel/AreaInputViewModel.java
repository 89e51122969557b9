/*
 * Overrides the user address id to come from the "areaCode" field, returning "" when that field is
 * missing.
 */
package com.alibaba.global.address.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class AreaInputViewModel extends BaseInfoViewModel {

    public AreaInputViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    @Override
    public String getUserAddressId() {
        String value = getFields().getString("areaCode");
        return value == null?"":value;
    }
}
