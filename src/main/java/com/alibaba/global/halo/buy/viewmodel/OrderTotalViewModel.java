/*
 * Exposes an order total component. The item type list, payment and button are built from the
 * fields on first use and cached for the life of the instance. isOpen reads the fields on every
 * call and may return null when the key is absent. loadData, called from the constructor, does
 * nothing here, so no part is built before its first getter call.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.buy.entity.ActionButton;
import com.alibaba.global.halo.buy.entity.TotalPayment;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class OrderTotalViewModel extends DMViewModel {

    public OrderTotalViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {
    }

    public List<String> getItemTypes() {
        if (this.itemTypes == null)
            this.itemTypes = getList("itemTypes", String.class);
        return this.itemTypes;
    }

    public Boolean isOpen() {
        return getFields().getBoolean("isOpen");
    }

    public TotalPayment getPayment() {
        if (this.payment == null) {
            this.payment = new TotalPayment(getFields().getJSONObject("payment"));
        }
        return this.payment;
    }

    public ActionButton getButton() {
        if (this.button == null) {
            this.button = new ActionButton(getFields().getJSONObject("button"));
        }
        return this.button;
    }

    public List<String> itemTypes;
    public ActionButton button;
    public TotalPayment payment;
}
