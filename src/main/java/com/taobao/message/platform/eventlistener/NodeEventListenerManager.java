/*
 * Keeps a list of listener registrations, each tying an EventListener to a node code and a mode,
 * and delivers events posted for a node code to the matching registrations. All three operations
 * lock on this manager. Registration accepts duplicates, and removal drops only the first
 * registration whose listener is the same object and whose node code is equal.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.List;

public final class NodeEventListenerManager implements NodeEventChannelSupport{

    public static final int MODE_VISIBLE_CHILD_TREE = 1;
    /**
     * postEvent matches only this mode; registrations made with MODE_VISIBLE_CHILD_TREE are stored
     * but receive nothing from it.
     */
    public static final int MODE_ONLY_CURRENT_NODE = 2;//只包括当前节点

    public List<EventListenerInfo> mEventListenerInfoList = new ArrayList();
    public Tree mTree;

    public static class EventListenerInfo{
        public Code nodeCode;
        public int mode;
        public EventListener eventListener;

        public EventListenerInfo(Code nodeCode, int mode, EventListener eventListener){
            this.nodeCode = nodeCode;
            this.mode = mode;
            this.eventListener = eventListener;
        }
    }

    public NodeEventListenerManager(Tree mTree){
        this.mTree = mTree;
    }

    public void addEventListener(Code targetNodeCode, int mode, EventListener eventListener){
        synchronized (this) {
            EventListenerInfo eventListenerInfo = new EventListenerInfo(targetNodeCode, mode, eventListener);
            // The same listener added twice for one node receives each matching event twice.
            mEventListenerInfoList.add(eventListenerInfo);
        }
    }

    public void removeEventListener(Code targetNodeCode, EventListener eventListener) {
        synchronized (this) {
            for (int i = 0; i < mEventListenerInfoList.size(); i++) {
                EventListenerInfo eventListenerInfo = mEventListenerInfoList.get(i);
                // The listener is compared by identity and the node code by equals. The loop stops
                // after the first match, so a duplicate registration stays.
                if (eventListenerInfo.eventListener == eventListener && eventListenerInfo.nodeCode.equals(targetNodeCode)) {
                    mEventListenerInfoList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Dispatches only to listeners registered on exactly this node.
     */
    public void postEvent(Code nodeCode, Event event){
        // Listeners run while the lock is held. The loop walks a copy of the list, so a listener
        // may add or remove listeners on this manager from inside onEvent.
        synchronized (this) {
            for (EventListenerInfo eventListenerInfo : new ArrayList<>(mEventListenerInfoList)) {
                // Both the mode and the node code must match; an event posted for any other code
                // is not delivered to this registration.
                if (eventListenerInfo.mode == MODE_ONLY_CURRENT_NODE && eventListenerInfo.nodeCode.equals(nodeCode)) {
                    eventListenerInfo.eventListener.onEvent(event);
                }
            }
        }
    }

}
