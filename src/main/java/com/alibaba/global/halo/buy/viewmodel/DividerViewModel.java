/*
 * Wraps a divider component with no data of its own beyond what DMViewModel provides.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DividerViewModel extends DMViewModel {

    public DividerViewModel(IDMComponent component) {
        super(component);
    }
}
