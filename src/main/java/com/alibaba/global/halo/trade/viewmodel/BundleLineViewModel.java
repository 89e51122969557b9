/*
 * Wraps a component as a DMViewModel with no added behaviour; all data comes through the base
 * constructor.
 */
package com.alibaba.global.halo.trade.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BundleLineViewModel extends DMViewModel {
    public BundleLineViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }
}
