/*
 * Single-method predicate that decides whether a content node passes a check.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

public interface NodeChecker {
    boolean check(ContentNode contentNode);
}
