/*
 * Typed response for the init node call that extends BaseOutDo and holds an InitNodeData payload.
 */
package com.taobao.message.msgboxtree.remote.mtop.initnode;

import com.taobao.message.msgboxtree.remote.InitNodeData;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewInitNodeResponse extends BaseOutDo {
    public InitNodeData data;

    // Runtime hook invoked on class load
    static {
        d_2.a(-1340620769);
    }

    public void setData(InitNodeData data) {
        this.data = data;
    }

    /**
     * Narrows the return type; null until setData runs or data is assigned.
     */
    @Override
    public InitNodeData getData() {
        return data;
    }
}
