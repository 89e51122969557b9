/*
 * Buy-page floating tips model that passes the component straight to FloatTipsViewModel with no
 * changes.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BuyFloatTipsViewModel extends FloatTipsViewModel {

    public BuyFloatTipsViewModel(IDMComponent component) {
        super(component);
    }
}
