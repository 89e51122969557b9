/*
 * View model for the cart's campaign bar, exposing text, icon, colors, background image and action
 * button straight from the CampaignBar data parsed by BaseCartViewModel.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.view.View;

import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.impl.CampaignBar;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackerFactory;

/**
 * 购物车 - 优惠广播
 */
public class CampaignBarViewModel extends BaseCartViewModel<CampaignBar> {

    public CampaignBarViewModel(IDMComponent component) {
        super(component);
    }

    public String getText() {
        return getMyData().getText();
    }

    public String getIcon() {
        return getMyData().getIcon();
    }

    public String getBgColor() {
        return getMyData().getBgColor();
    }

    public String getTextColor() {
        return getMyData().getTextColor();
    }

    public String getBgImg() {
        return getMyData().getBgImg();
    }

    public ActionButton getButton() {
        return getMyData().getButton();
    }

    /**
     * Posts an openUrl event with the button's action URL, then records a free-shipping click with
     * the view's content description as track info.
     */
    public void onClickBuyMore(View view) {
        sendEvent("openUrl", getButton().getActionUrl());
        CartTrackerFactory.create().clickEnjoyFreeShipping(view.getContentDescription().toString());
    }
}
