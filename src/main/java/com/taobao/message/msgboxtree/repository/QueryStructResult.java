/*
 * Pairs the nodes from a structure query with the tree version that came with them; both fields
 * are public and have plain accessors plus an all-fields constructor.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.tree.Node;

import g.q.i.a.g.d_2;

import java.util.List;

public class QueryStructResult {
    //服务端treeVersion
    public String treeVersion;
    /**
     * The wildcard accepts a list of any Node subtype, but nodes can only be read out of it.
     */
    public List<? extends Node> nodeList;

    static {
        d_2.a(1253322849);
    }

    public QueryStructResult() {
    }

    public List<? extends Node> getNodeList() {
        return nodeList;
    }

    public String getTreeVersion() {
        return treeVersion;
    }

    public void setNodeList(List<? extends Node> nodeList) {
        this.nodeList = nodeList;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }

    public QueryStructResult(String treeVersion, List<? extends Node> nodeList) {
        this.treeVersion = treeVersion;
        this.nodeList = nodeList;
    }
}
