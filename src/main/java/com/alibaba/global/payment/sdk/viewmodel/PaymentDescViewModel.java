/*
 * Models one group header row; its title comes from the PaymentChannelGroup that the channel-list
 * parser sets, and is null until then.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.alibaba.global.payment.sdk.entity.PaymentChannelGroup;
import com.taobao.android.ultron.common.model.IDMComponent;

// 用于渲染支付方式的组件类型
public class PaymentDescViewModel extends PaymentFloorViewModel {
    public PaymentChannelGroup group;

    public PaymentDescViewModel(IDMComponent data) {
        super(data, "native$payChannelList_desc");
    }

    public void setGroup(PaymentChannelGroup group) {
        this.group = group;
    }

    public String getTitle() {
        if (group != null) {
            return group.getTitle();
        }
        return null;
    }

}
