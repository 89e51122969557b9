package com.taobao.message.msgboxtree.tree;

/**
 * Kinds of tree events. There is currently one kind, a tree version update.
 */
public enum EventTypeEnum {



    /**
     * tree version update
     */
    TREE_VERSION_UPDATE

}
