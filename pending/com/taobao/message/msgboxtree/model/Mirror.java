package com.taobao.message.msgboxtree.model;

import g.q.i.a.g.StaticInit;

/**
 * Entity data of a node of type 3. NodeConverter uses relatedNodeId as the node's data code.
 */
public class Mirror {
    public String relatedNodeId;

    static {
        StaticInit.init(-318478255);
    }

    public String getRelatedNodeId() {
        return relatedNodeId;
    }

    public void setRelatedNodeId(String relatedNodeId) {
        this.relatedNodeId = relatedNodeId;
    }
}
