/*
 * Splits a NodeChangedTypeUpdate event that carries a list of content nodes into one event per
 * node. Each event is posted on the identifier's node channel under that node's code, so a
 * listener for one node receives only that node's update.
 */
package com.taobao.message.platform.eventlistener.forward;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;

import java.util.ArrayList;
import java.util.List;

public class NodeChangedTypeUpdateForward implements EventListener {

    public String mIdentifier;

    public NodeChangedTypeUpdateForward(String identifier){
        this.mIdentifier = identifier;
    }

    @Override
    public void onEvent(Event<?> event) {
        if(EventType.NodeChangedTypeUpdate.name().equals(event.type)){
            List<ContentNode> nodes = (List<ContentNode>)event.content;
            for(ContentNode node : nodes) {
                List<Node> item = new ArrayList<>();
                item.add(node);
                // Each clone gets a fresh one-element list. For example, three nodes yield three
                // events, each with the original's type and name. The content is cast to a
                // ContentNode list without any checks.
                Event newEvent = event.clone();
                newEvent.content = item;
                Module.getInstance().get(NodeEventChannelSupport.class, mIdentifier).postEvent(node.getNodeCode(), newEvent);
            }
        }
    }
}
