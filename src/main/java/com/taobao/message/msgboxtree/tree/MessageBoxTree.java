package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;

import java.util.List;

/**
 * A tree of content nodes that supports listing, refreshing and lookup. Results come back through
 * listeners, not return values.
 */
public interface MessageBoxTree extends Tree {

    /**
     * Lists up to count children of parentCode, starting from timestamp in the direction given by
     * fetchType. The nodes are delivered through getResultListener, and the method returns
     * nothing.
     */
    void listContent(Code parentCode, long timestamp, FetchType fetchType, int count, GetResultListener<List<ContentNode>, Object> getResultListener, CallContext callContext);

    /**
     * refresh content
     *
     * @param flag
     * @param parentCode
     * @param callContext
     */
    void refreshContent(int flag, Code parentCode, CallContext callContext);

    /**
     * refresh tree
     *
     * @param callContext
     */
    void refreshTree(CallContext callContext);

    /**
     * get current id current content
     *
     * @param callContext
     */
    void getCurrentContent(Code identifier, GetResultListener<ContentNode, Object> getResultListener, CallContext callContext);

    /**
     * set event handler
     *
     * @param eventListener
     */
    void setEventListener(EventListener eventListener);
}
