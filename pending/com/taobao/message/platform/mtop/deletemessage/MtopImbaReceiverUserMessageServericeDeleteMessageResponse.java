/*
 * Response holder extending BaseOutDo. setData stores the payload in a public field, and the
 * overridden getData returns it with its concrete delete-message data type.
 */
package com.taobao.message.platform.mtop.deletemessage;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopImbaReceiverUserMessageServericeDeleteMessageResponse extends BaseOutDo {

    public MtopImbaReceiverUserMessageServericeDeleteMessageResponseData data;

    public void setData(MtopImbaReceiverUserMessageServericeDeleteMessageResponseData data) {
        this.data = data;
    }

    @Override
    public MtopImbaReceiverUserMessageServericeDeleteMessageResponseData getData() {
        return data;
    }
}
