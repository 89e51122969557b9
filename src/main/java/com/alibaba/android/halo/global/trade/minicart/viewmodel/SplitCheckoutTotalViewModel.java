/*
 * Carries the action button of the split-checkout total floor, converting the component's JSON
 * data into an ActionButton as soon as the model is built.
 */
package com.alibaba.android.halo.global.trade.minicart.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.config.online.JsonUtils;

public class SplitCheckoutTotalViewModel extends DMViewModel {

    public ActionButton button;

    public SplitCheckoutTotalViewModel(IDMComponent component) {
        super(component);
        // Button is ready right after construction; calling loadData later with new data replaces
        // it outright.
        loadData(component.getData());
    }

    public ActionButton getButton() {
        return button;
    }

    public void loadData(JSONObject data) {
        // The whole data object is mapped onto ActionButton, not a nested field of it.
        button = JsonUtils.toJavaObject(data, ActionButton.class);
    }

    public void setButton(ActionButton button) {
        this.button = button;
    }
}
