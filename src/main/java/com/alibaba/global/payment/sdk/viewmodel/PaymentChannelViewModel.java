/*
 * Models one payment channel row. Its getters read from the PaymentChannel set after construction
 * and return null until it is set. submitSelection writes this channel's id as "selectedId" into
 * the component fields and then sends event 2006.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import payment.event.EventContext;

import com.alibaba.global.payment.sdk.entity.PaymentChannel;
import com.alibaba.global.payment.sdk.entity.PaymentChannelData;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

// 用于渲染支付方式的操作组件
public class PaymentChannelViewModel extends PaymentFloorViewModel {
    public PaymentChannel channel;
    public PaymentChannelViewModel(IDMComponent data) {
        super(data, "native$payChannelList_paymentChannel");
    }

    public void setChannel(PaymentChannel channel) {
        this.channel = channel;
    }

    public String getId() {
        if (channel != null) {
            return channel.getId();
        }
        return null;
    }

    public List<String> getLogoList(){
        if(channel != null){
            return channel.getChannelLogoList();
        }
        return null;
    }

    public String getLeftIconUrl() {
        if (channel != null) {
            return channel.getLeftIconUrl();
        }
        return null;
    }

    public String getTitle() {
        if (channel != null) {
            return channel.getTitle();
        }
        return null;
    }

    public String getType() {
        if (channel != null) {
            return channel.getActionType();
        }
        return null;
    }


    /**
     * Reads the selected id by parsing the component fields again on each call, rather than using
     * the channel held by this row.
     */
    public String getSelectedId2() {
        IDMComponent components = getData();
        if (components != null) {
            PaymentChannelData channelData = new PaymentChannelData(components.getFields());
            return channelData.getSelectedId();
        }
        return null;
    }

    public void submitSelection() {
        // selectedId is written before the event is sent, so handlers of event 2006 see the new
        // value; it is null when no channel has been set.
        this.record();
        this.writeFields("selectedId", this.getId());
        EventContext paymentEvent = new EventContext();
        paymentEvent.setId(2006);
        sendEvent(paymentEvent);
    }

    public PaymentChannel getChannel() {
        return channel;
    }


}
