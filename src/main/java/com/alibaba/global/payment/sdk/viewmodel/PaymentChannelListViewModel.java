/*
 * Expands one channel-list component into a flat, ordered list of child floors. For each channel
 * group it emits a PaymentDescViewModel header, followed by a PaymentChannelViewModel for each
 * non-null channel in that group. Every child is built from the same component as the list, and
 * group and channel data come from parsing that component's fields with PaymentChannelData.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.payment.sdk.entity.PaymentChannel;
import com.alibaba.global.payment.sdk.entity.PaymentChannelData;
import com.alibaba.global.payment.sdk.entity.PaymentChannelGroup;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.checkout.component.ComponentParser;
import app.floor.model2.PaymentFloor;

import java.util.ArrayList;
import java.util.List;

// 用于渲染支付方式的操作组件
public class PaymentChannelListViewModel extends PaymentFloorViewModel implements ComponentParser {
    /**
     * These are the floor names of the child models that parseComponent creates, and they must match the
     * names passed in the PaymentDescViewModel and PaymentChannelViewModel constructors.
     */
    public static List<String>  floorNames = new ArrayList<String>();
    static {
        floorNames.add("native$payChannelList_desc");
        floorNames.add("native$payChannelList_paymentChannel");
    }
    public PaymentChannelListViewModel(IDMComponent data) {
        super(data, "native$payChannelList");
    }


    @Override
    public List<PaymentFloor> parseComponent(IDMComponent component) {
        // For example, group A with channels [a1, null, a2] and group B with [b1] produce [descA,
        // a1, a2, descB, b1]. A null group list gives an empty result.
        List<PaymentFloor> viewModels = new ArrayList<PaymentFloor>();
        JSONObject fields = component.getFields();
        PaymentChannelData data = new PaymentChannelData(fields);
        // 需要构建出若干个group信息
        List<PaymentChannelGroup> channelGroupList = data.getPaymentChannelGroupList();
        if (channelGroupList != null) {
            for (int i = 0, len = channelGroupList.size(); i < len; i++) {
                PaymentChannelGroup group = channelGroupList.get(i);
                PaymentDescViewModel descViewModel = new PaymentDescViewModel(component);
                descViewModel.setGroup(group);
                viewModels.add(descViewModel);

                List<PaymentChannel> paymentChannelList = group.getPaymentChannelList();
                // A group whose channel list is null still contributes its header row.
                if (paymentChannelList != null) {
                    for (int j = 0; j < paymentChannelList.size(); j++) {
                        PaymentChannel channel = paymentChannelList.get(j);
                        if (channel != null) {
                            PaymentChannelViewModel channelViewModel = new PaymentChannelViewModel(component);
                            channelViewModel.setChannel(channel);
                            viewModels.add(channelViewModel);
                        }
                    }
                }
            }
        }
        return viewModels;
    }
}
