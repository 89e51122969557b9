/*
 * Callback for content nodes: one method receives a result list, the other a cached list.
 */
package com.taobao.message.msgboxtree.tree;

import java.util.List;

public interface ExternalContantListener {

    /**
     * external
     */
    void onExternalResult(List<ContentNode> list);

    /**
     * external cache
     * @param nodeList
     */
    void onExternalCache(List<ContentNode> nodeList);
}
