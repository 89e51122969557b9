package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;

/**
 * The message box tree: a root built from its configuration and the nodes added under it.
 */
public interface Tree {
    Node getRootNode();

    void build(NodeConfig rootNode);

    void addNode(Node node);

    Node getNode(Code code);

    NodeConfig getNodeConfig();
}
