/*
 * Response holder extending BaseOutDo, whose getData override returns the public data field typed
 * as GetSwitchListResponseData.
 */
package com.taobao.message.platform.mtop.getswitchlist;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetSwitchListResponse extends BaseOutDo {

    public GetSwitchListResponseData data;

    public void setData(GetSwitchListResponseData data) {
        this.data = data;
    }

    @Override
    public GetSwitchListResponseData getData() {
        return data;
    }
}
