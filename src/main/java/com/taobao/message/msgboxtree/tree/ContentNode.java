package com.taobao.message.msgboxtree.tree;

import java.util.Map;

/**
 * A node with content: its sort key, its data maps and the data object the UI shows.
 */
public interface ContentNode extends Node {
    long getSortKey();

    Node getEntityData();

    Map<String, String> getSessionData();

    Map<String, String> getExt();

    void setExt(Map<String, String> ext);

    Map<String, String> getLocalData();

    Object getDoData();

    void setDoData(Object doData);
}
