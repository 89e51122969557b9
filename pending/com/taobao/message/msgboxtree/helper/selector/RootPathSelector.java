/*
 * Per-node query for BaseTreeSelector that returns whatever the tree's listRootPathNode gives for
 * the code; select then joins these lists across all source nodes and keeps any duplicates.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.List;

public class RootPathSelector extends BaseTreeSelector {
    static {
        d_2.a(1213249313);
    }

    @Override
    public List<Node> queryTree(Tree tree, Code nodeId, CallContext context) {
        List<Node> results = tree.listRootPathNode(nodeId);
        return results;
    }
}
