/*
 * Lists the selectable sub-channels from the "selectItemList" fields array and stores the chosen
 * one in "selectedId", announcing each selection with event 2007.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import global.payment.core.engine.SubChannelSelectListener;
import payment.event.EventContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.payment.sdk.entity.PaymentSubChannel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class PaymentSubChannelListViewModel extends PaymentFloorViewModel implements SubChannelSelectListener {
    public PaymentSubChannelListViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$selectList");
    }

    /**
     * Builds a new list on each call, in array order, and returns null when the key is absent.
     */
    public List<PaymentSubChannel> getSubChannels() {
        if (getFields().containsKey("selectItemList")) {
            List<PaymentSubChannel> list = new ArrayList<PaymentSubChannel>();
            JSONArray array = getFields().getJSONArray("selectItemList");
            for (int i = 0; i < array.size(); i++) {
                list.add(new PaymentSubChannel(array.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }

    /**
     * There is no containsKey check here; getString yields null while nothing is selected.
     */
    public String getSelectedId() {
        return getFields().getString("selectedId");
    }

    /**
     * record runs before the write. An empty bankId is still recorded and still sends 2007, even
     * though writeFields skips the write.
     */
    public void selectSubChannel(String bankId) {
        record();
        writeFields("selectedId", bankId);
        EventContext event = new EventContext();
        event.setId(2007);
        sendEvent(event);
    }

    @Override
    public void rollBack() {
        super.rollBack();
    }

    @Override
    public void collectData() {
        super.collectData();
    }
}
