package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;

/**
 * Codes of the fixed nodes. The tree is rooted at the IM node ("1", the root the engine builds
 * from its configuration), so the root code and the IM code name the same node.
 */
public class NodeConstant {
    public static final Code IM_NODE_CODE = new Code("1");
    public static final Code ROOT_NODE_CODE = IM_NODE_CODE;
}
