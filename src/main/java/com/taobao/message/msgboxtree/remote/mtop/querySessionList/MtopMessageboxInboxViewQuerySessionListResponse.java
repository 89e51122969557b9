/*
 * Wraps the mtop response body and exposes the parsed SessionListData through an overridden
 * getData; data stays null until setData is called.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewQuerySessionListResponse extends BaseOutDo {

    public SessionListData data;

    public void setData(SessionListData data) {
        this.data = data;
    }

    @Override
    public SessionListData getData() {
        return data;
    }
}
