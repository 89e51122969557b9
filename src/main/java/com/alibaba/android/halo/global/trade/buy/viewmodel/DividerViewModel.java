package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * Holds only its component and reads no fields.
 */
public class DividerViewModel extends DMViewModel {
    public DividerViewModel(IDMComponent component) {
        super(component);
    }
}
