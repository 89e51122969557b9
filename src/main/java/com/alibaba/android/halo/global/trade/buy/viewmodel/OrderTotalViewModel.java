/*
 * Exposes the order-total component's action button, payment, item types and open flag to the view
 * layer, reading each from getFields(). The button, payment and item-type list are built on first
 * request and cached in the public fields. The open flag is read anew on every call.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.entity.TotalPayment;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class OrderTotalViewModel extends DMViewModel {

    public ActionButton button;

    public TotalPayment payment;

    public List<String> itemTypes;

    public OrderTotalViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {

    }

    /**
     * Built once from the "button" object and reused. A later change to the fields is not
     * reflected unless button is reset to null.
     */
    public ActionButton getButton() {
        if (this.button == null) {
            this.button = new ActionButton(getFields().getJSONObject("button"));
        }
        return this.button;
    }

    public List<String> getItemTypes() {
        if (this.itemTypes == null) {
            itemTypes = getList("itemTypes", String.class);
        }
        return itemTypes;
    }

    /**
     * Cached like the button, so TotalPayment keeps the "payment" data seen on the first call.
     */
    public TotalPayment getPayment() {
        if (this.payment == null) {
            this.payment = new TotalPayment(getFields().getJSONObject("payment"));
        }
        return this.payment;
    }

    /**
     * Returns the boxed value, so callers that unbox it directly must be ready for null.
     */
    public Boolean isOpen() {
        return getFields().getBoolean("isOpen");
    }
}
