/*
 * Per-node query for BaseTreeSelector: finds the node for the given code and returns the tree's
 * link nodes that match its type and data code.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.List;

/**
 * 获取与自己同类型、同数据的关联节点
 */
public class LinkNodeDataSelector extends BaseTreeSelector {
    static {
        d_2.a(85439840);
    }

    @Override
    public List<Node> queryTree(Tree tree, Code nodeId, CallContext context) {
        Node node = tree.getNode(nodeId);
        // An unknown code has no type or data code to match, so null is returned and select adds
        // nothing for that source node.
        if(node == null){
            return null;
        }
        List<Node> results = tree.listLinkNode(node.getType(), node.getDataCode());
        return results;
    }

}
