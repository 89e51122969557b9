/*
 * Response holder extending BaseOutDo, whose getData override returns the public data field
 * narrowed to the click-message response data type.
 */
package com.taobao.message.platform.mtop.clickmessage;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopImbaReceiverUserMessageServiceClickMessageResponse extends BaseOutDo {

    public MtopImbaReceiverUserMessageServiceClickMessageResponseData data;

    public void setData(MtopImbaReceiverUserMessageServiceClickMessageResponseData data) {
        this.data = data;
    }

    @Override
    public MtopImbaReceiverUserMessageServiceClickMessageResponseData getData() {
        return data;
    }
}
