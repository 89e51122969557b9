/*
 * Exposes a delivery time slot component. The title, time, slot request and selected slot are read
 * from the fields on each call. The button and the current and error styles are built from their
 * sub-objects on first use and then cached for the life of the instance, so later field changes do
 * not reach them. setSelectedSlot stores the chosen slot id, which getSelectedSlog then returns.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.buy.entity.ActionButton;
import com.alibaba.global.halo.buy.entity.StatefulStyle;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DeliveryTimeViewModel extends DMViewModel {

    public ActionButton button;
    public StatefulStyle current;
    public StatefulStyle error;

    public DeliveryTimeViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    /**
     * Called from the constructor with the component data; it is empty here, so nothing is built
     * up front.
     */
    public void loadData(JSONObject data) {
    }

    public String getScheduleSlotRequest() {
        return getFields().getString("scheduleSlotRequest");
    }

    public String getSelectedSlog() {
        return getFields().getString("selectedSlot");
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public String getTime() {
        return getFields().getString("time");
    }

    public ActionButton getButton() {
        if (this.button == null)
            this.button = new ActionButton(getFields().getJSONObject("button"));
        return this.button;
    }

    public StatefulStyle getCurrent() {
        if (this.current == null)
            this.current = new StatefulStyle(getFields().getJSONObject("current"));
        return this.current;
    }

    public StatefulStyle getError() {
        if (this.error == null)
            this.error = new StatefulStyle(getFields().getJSONObject("error"));
        return this.error;
    }

    public void setSelectedSlot(String slotId) {
        getFields().put("selectedSlot", slotId);
    }
}
