/*
 * Entity of a mirror node, holding only the related node's id, which NodeConverter uses as the
 * node's data code.
 */
package com.taobao.message.msgboxtree.model;

import g.q.i.a.g.d_2;

public class Mirror {
    public String relatedNodeId;

    static {
        d_2.a(-318478255);
    }

    public String getRelatedNodeId() {
        return relatedNodeId;
    }

    public void setRelatedNodeId(String relatedNodeId) {
        this.relatedNodeId = relatedNodeId;
    }
}
