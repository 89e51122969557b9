/*
 * Typed response for the tree info query that extends BaseOutDo and holds a QueryTreeInfoData
 * payload.
 */
package com.taobao.message.msgboxtree.remote.mtop.querytreeinfo;

import com.taobao.message.msgboxtree.remote.QueryTreeInfoData;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewServiceQueryTreeInfoResponse extends BaseOutDo {
    public QueryTreeInfoData data;

    // Runtime hook invoked on class load
    static {
        d_2.a(-1648115846);
    }

    public void setData(QueryTreeInfoData data) {
        this.data = data;
    }

    /**
     * Narrows the return type; null until setData runs or data is assigned.
     */
    @Override
    public QueryTreeInfoData getData() {
        return data;
    }

}
