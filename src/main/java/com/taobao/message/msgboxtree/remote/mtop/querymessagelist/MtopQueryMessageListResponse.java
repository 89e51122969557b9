package com.taobao.message.msgboxtree.remote.mtop.querymessagelist;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response of a history page request; getData gives the page.
 */
public class MtopQueryMessageListResponse extends BaseOutDo {

    public QueryMessageListData data;

    public void setData(QueryMessageListData data) {
        this.data = data;
    }

    @Override
    public QueryMessageListData getData() {
        return data;
    }
}
