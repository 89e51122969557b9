/*
 * Typed response for the batch node fetch that extends BaseOutDo and holds a QueryNodeListData
 * payload in the public data field.
 */
package com.taobao.message.msgboxtree.remote.mtop.batchgetnode;

import com.taobao.message.msgboxtree.remote.QueryNodeListData;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxAppBuyerInboxViewBatchGetNodeResponse extends BaseOutDo {
    public QueryNodeListData data;

    // Runtime hook invoked on class load
    static {
        d_2.a(-843303771);
    }

    public void setData(QueryNodeListData data) {
        this.data = data;
    }

    /**
     * Narrows the return type; the result is null until setData runs or data is assigned.
     */
    @Override
    public QueryNodeListData getData() {
        return data;
    }
}
