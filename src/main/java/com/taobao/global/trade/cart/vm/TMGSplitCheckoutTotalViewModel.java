/*
 * A split-checkout total view model that lazily reads the component's "button" field as an
 * ActionButton and caches it in a public field.
 */
package com.taobao.global.trade.cart.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TMGSplitCheckoutTotalViewModel extends DMViewModel {

    public ActionButton button;

    public TMGSplitCheckoutTotalViewModel(IDMComponent component) {
        super(component);
    }

    public ActionButton getButton() {
        // If the lookup yields null, it is repeated on every call.
        if (null == button) {
            button = getFields().getObject("button", ActionButton.class);
        }
        return button;
    }
}
