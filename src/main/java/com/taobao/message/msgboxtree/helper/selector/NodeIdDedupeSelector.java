/*
 * Removes repeated nodes from a selection while keeping the original order, and keeps the first
 * node seen for each node code. A null source gives an empty list, and the tree and call context
 * are not used.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.helper.Selector;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodeIdDedupeSelector implements Selector {
    static {
        d_2.a(-1398135842);
        d_2.a(-37253388);
    }

    @Override
    public List<Node> select(Tree tree,List<Node> source, CallContext context) {
        Set<Code> temp = new HashSet<>();
        List<Node> nodes = new ArrayList<>();
        if(source != null){
            for(Node node : source){
                // Example: nodes with codes [a, b, a, c] give [a, b, c], and the first a is the
                // one kept.
                if(temp.contains(node.getNodeCode())){
                    continue;
                }
                temp.add(node.getNodeCode());
                nodes.add(node);
            }
        }
        return nodes;
    }



}
