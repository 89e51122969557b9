/*
 * One filtering step of a NodeSelector pipeline: it takes the tree, current node list and call
 * context and returns the replacing list, and needs a no-arg constructor.
 */
package com.taobao.message.msgboxtree.helper;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.List;

/**
 * Describe: Filter list and get result.
 */
public interface Selector {

    List<Node> select(Tree tree, List<Node> list, CallContext callContext);
}
