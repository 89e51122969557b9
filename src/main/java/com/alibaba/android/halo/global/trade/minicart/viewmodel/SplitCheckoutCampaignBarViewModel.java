/*
 * Holds the profit tags shown on the split-checkout campaign bar; tips stays null until setTips is
 * called, because the constructor only hands the component to the base class.
 */
package com.alibaba.android.halo.global.trade.minicart.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class SplitCheckoutCampaignBarViewModel extends DMViewModel {

    public List<ProfitTag> tips;

    public SplitCheckoutCampaignBarViewModel(IDMComponent component) {
        super(component);
    }

    public List<ProfitTag> getTips() {
        return tips;
    }

    public void setTips(List<ProfitTag> tips) {
        this.tips = tips;
    }
}
