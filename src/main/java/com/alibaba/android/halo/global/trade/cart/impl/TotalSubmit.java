/*
 * ActionButton subtype used as the order total's button. Its overrides only read and write the
 * inherited actionTip field directly.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class TotalSubmit extends ActionButton implements Serializable {
    @Override
    public String getActionTip() {
        return actionTip;
    }

    @Override
    public void setActionTip(String actionTip) {
        this.actionTip = actionTip;
    }
}
