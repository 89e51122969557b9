package com.alibaba.android.halo.global.trade.minicart.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * View model of the split-checkout sheet's items floor ("SplitCheckoutItems"); the floor shows the
 * component's own fields.
 */
public class SplitCheckoutItemsViewModel extends DMViewModel {
    public SplitCheckoutItemsViewModel(IDMComponent component) {
        super(component);
    }
}
