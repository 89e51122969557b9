/*
 * Buy-page bundle line that adds nothing to BundleLineViewModel and only passes the component to
 * it.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.global.trade.common.viewmodel.BundleLineViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BuyBundleLineViewModel extends BundleLineViewModel {

    public BuyBundleLineViewModel(IDMComponent component) {
        super(component);
    }
}
