/*
 * Exposes delivery-time slot data: title, time, the slot request and the selected slot. The button
 * and the current and error styles are built from their JSON sub-objects the first time they are
 * read, then cached. The selected slot is read from and written to the same "selectedSlot" key.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.entity.StatefulStyle;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DeliveryTimeViewModel extends DMViewModel {

    public ActionButton button;
    public StatefulStyle error;
    public StatefulStyle current;

    public DeliveryTimeViewModel(IDMComponent component) {
        super(component);

        // loadData has an empty body, so construction builds nothing; every object is built lazily
        // by its getter.
        loadData(component.getData());
    }

    public ActionButton getButton() {
        // Built only once; later changes to the "button" field do not reach the cached
        // ActionButton. getCurrent and getError cache their objects the same way.
        if (button == null) {
            button = new ActionButton(getFields().getJSONObject("button"));
        }
        return button;
    }

    public StatefulStyle getCurrent() {
        if (current == null) {
            current = new StatefulStyle(getFields().getJSONObject("current"));
        }
        return current;
    }

    public StatefulStyle getError() {
        if (error == null) {
            error = new StatefulStyle(getFields().getJSONObject("error"));
        }
        return error;
    }

    public String getScheduleSlotRequest() {
        return getFields().getString("scheduleSlotRequest");
    }

    /**
     * Reads the "selectedSlot" key that setSelectedSlot writes.
     */
    public String getSelectedSlog() {
        return getFields().getString("selectedSlot");
    }

    public void loadData(JSONObject data) {

    }

    public String getTime() {
        return getFields().getString("time");
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public void setSelectedSlot(String slot) {
        // Writes straight into the field map instead of going through writeFields.
        getFields().put("selectedSlot", slot);
    }
}
