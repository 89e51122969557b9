/*
 * Typed response for the affected node list query that extends BaseOutDo and reuses the
 * QueryNodeListData payload type.
 */
package com.taobao.message.msgboxtree.remote.mtop.queryaffectednodelist;

import com.taobao.message.msgboxtree.remote.QueryNodeListData;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewServiceQueryAffectedNodeListResponse extends BaseOutDo {
    public QueryNodeListData data;

    // Runtime hook invoked on class load
    static {
        d_2.a(-1133819350);
    }

    public void setData(QueryNodeListData data) {
        this.data = data;
    }

    /**
     * Narrows the return type; null until setData runs or data is assigned.
     */
    @Override
    public QueryNodeListData getData() {
        return data;
    }

}
