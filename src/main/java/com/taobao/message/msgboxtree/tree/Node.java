package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;

/**
 * A node of the message box tree: the root configuration, a session or a message.
 */
public interface Node {
    int getType();

    Code getNodeCode();

    Code getParentCode();

    String getMergeTag();

    boolean isMessageNode();

    boolean isSessionNode();

    int getNodeType();

    /**
     * Whether the node's children still have to be fetched from the server; only the root asks.
     */
    default boolean isNeedInit() {
        return false;
    }
}
