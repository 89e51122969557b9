package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

/**
 * These overrides read and write this class's own actionTip field, not anything held in
 * ActionButton.
 */
public class TotalSubmit extends ActionButton implements Serializable {
    public String actionTip;

    @Override
    public String getActionTip() {
        return actionTip;
    }

    @Override
    public void setActionTip(String actionTip) {
        this.actionTip = actionTip;
    }
}
