/*
 * Base for selectors that expand a list of nodes into related nodes. select runs the subclass's
 * queryTree once for each source node, keyed by node code, and joins the results in source order.
 * A null source gives an empty list.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.helper.Selector;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTreeSelector implements Selector {
    static {
        d_2.a(-942123767);
        d_2.a(-37253388);
    }

    @Override
    public List<Node> select(Tree tree,List<Node> source, CallContext context) {
        List<Node> nodes = new ArrayList<>();
        if(source != null){
            for(Node node : source){
                List<Node> results = queryTree(tree, node.getNodeCode(), context);
                // A null from queryTree, such as for an unknown node, is skipped so the rest of
                // the selection still goes ahead.
                if (results != null) {
                    nodes.addAll(results);
                }
            }
        }
        return nodes;
    }

    public abstract List<Node> queryTree(Tree tree, Code nodeId, CallContext context);

}
