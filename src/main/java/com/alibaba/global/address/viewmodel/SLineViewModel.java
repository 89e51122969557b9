/*
 * Exposes the component's height field as an int; fastjson's getIntValue yields 0 when the key is
 * absent.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SLineViewModel extends DMViewModel {

    public SLineViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    public int getHeight() {
        return getFields().getIntValue("height");
    }
}
