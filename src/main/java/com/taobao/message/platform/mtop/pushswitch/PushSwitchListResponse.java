/*
 * Response holder extending BaseOutDo, whose getData override returns the public data field as
 * PushSwitchListResponseData.
 */
package com.taobao.message.platform.mtop.pushswitch;

import mtopsdk.mtop.domain.BaseOutDo;

public class PushSwitchListResponse extends BaseOutDo {

    public PushSwitchListResponseData data;

    public void setData(PushSwitchListResponseData data) {
        this.data = data;
    }

    @Override
    public PushSwitchListResponseData getData() {
        return data;
    }
}
