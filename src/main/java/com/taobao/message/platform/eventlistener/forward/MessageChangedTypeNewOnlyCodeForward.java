/*
 * Forwards MessageChangedTypeNewOnlyCode events to the node channel of one identifier. Each event
 * is keyed by the Code it carries as content.
 */
package com.taobao.message.platform.eventlistener.forward;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;

public class MessageChangedTypeNewOnlyCodeForward implements EventListener {

    public String mIdentifier;

    public MessageChangedTypeNewOnlyCodeForward(String identifier){
        this.mIdentifier = identifier;
    }

    @Override
    public void onEvent(Event<?> event) {
        if(EventType.MessageChangedTypeNewOnlyCode.name().equals(event.type)){
            // The event is passed on unchanged; content that is not a Code makes the cast throw
            // ClassCastException.
            Module.getInstance().get(NodeEventChannelSupport.class, mIdentifier).postEvent((Code)event.content, event);
        }
    }
}
