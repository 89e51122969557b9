/*
 * Provides a component's "text" field, with an empty string in place of a missing value.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class AddressEntryViewModel extends DMViewModel {
    public AddressEntryViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public String getText() {
        String ret = getFields().getString("text");
        return ret == null ? "" : ret;
    }
}
