/*
 * Response wrapper for the send-IM-message call, whose getData narrows BaseOutDo's getData to
 * return the typed SendIMMessageResponseData payload.
 */
package com.taobao.message.ripple.network.sendmessage;

import mtopsdk.mtop.domain.BaseOutDo;

public class SendIMMessageResponse extends BaseOutDo {

    public SendIMMessageResponseData data;

    public void setData(SendIMMessageResponseData data) {
        this.data = data;
    }

    @Override
    public SendIMMessageResponseData getData() {
        return data;
    }

}
