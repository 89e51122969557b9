/*
 * Pairs a page of tree nodes with the remote node list it was built from; both lists are null
 * unless set.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.tree.Node;

import java.util.List;

public class QueryPageResult {
    //页结果
    public List<? extends Node> pageNodeList;

    //原始远程结果
    public List<? extends Node> originRemoteNodeList;

    public QueryPageResult() {
    }

    /**
     * Takes List<Node> exactly, so a list of a Node subtype must go through setPageNodeList, whose
     * wildcard parameter accepts it.
     */
    public QueryPageResult(List<Node> pageNodeList) {
        this.pageNodeList = pageNodeList;
    }

    public List<? extends Node> getOriginRemoteNodeList() {
        return originRemoteNodeList;
    }

    public List<? extends Node> getPageNodeList() {
        return pageNodeList;
    }

    public void setOriginRemoteNodeList(List<? extends Node> originRemoteNodeList) {
        this.originRemoteNodeList = originRemoteNodeList;
    }

    public void setPageNodeList(List<? extends Node> pageNodeList) {
        this.pageNodeList = pageNodeList;
    }
}
