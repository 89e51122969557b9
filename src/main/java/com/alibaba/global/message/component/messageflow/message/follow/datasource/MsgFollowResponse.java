/*
 * Response body for the follow request, exposing the parsed MsgFollowModel through getData so the
 * listener can forward it.
 */
package com.alibaba.global.message.component.messageflow.message.follow.datasource;

import mtopsdk.mtop.domain.BaseOutDo;

public class MsgFollowResponse extends BaseOutDo {

    public MsgFollowModel data;

    public void setData(MsgFollowModel data) {
        this.data = data;
    }

    @Override
    public MsgFollowModel getData() {
        return data;
    }

}
