/*
 * Response holder for an MTOP call. It extends BaseOutDo and overrides getData to return its
 * public data field as the concrete data type.
 */
package com.taobao.message.platform.mtop.clearnodenonreadnum;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponse extends BaseOutDo {

    public MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData data;

    public void setData(MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData getData() {
        return data;
    }
}
