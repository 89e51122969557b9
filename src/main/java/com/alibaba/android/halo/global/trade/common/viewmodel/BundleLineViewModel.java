/*
 * A view model with no fields or methods of its own; it only passes its component to the
 * DMViewModel constructor.
 */
package com.alibaba.android.halo.global.trade.common.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BundleLineViewModel extends DMViewModel {

    public BundleLineViewModel(IDMComponent component) {
        super(component);
    }
}
