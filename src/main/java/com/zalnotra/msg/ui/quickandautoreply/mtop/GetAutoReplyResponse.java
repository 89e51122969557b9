/*
 * MTOP response wrapper whose payload is an AutoReplyInfo; getData overrides the BaseOutDo
 * accessor to return it typed.
 */
package com.zalnotra.msg.ui.quickandautoreply.mtop;

import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;
import mtopsdk.mtop.domain.BaseOutDo;

public class GetAutoReplyResponse extends BaseOutDo {
    public AutoReplyInfo data;

    public void setData(AutoReplyInfo data) {
        this.data = data;
    }

    @Override
    public AutoReplyInfo getData() {
        return this.data;
    }
}
