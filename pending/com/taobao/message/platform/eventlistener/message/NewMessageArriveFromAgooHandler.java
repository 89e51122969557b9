/*
 * Turns a pushed new-message event into a tree update and a follow-up notification. handle reads
 * the identifier, session code and message code from the event's map content and runs a
 * MessageArriveAction on the held MessageBoxTree. On a non-null success code,
 * postMessageArriveEvent publishes that code on the identifier's EventChannelSupport.
 */
package com.taobao.message.platform.eventlistener.message;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.platform.service.impl.action.messagearrive.MessageArriveAction;

import g.q.i.a.g.d_2;

import java.util.Map;

public class NewMessageArriveFromAgooHandler {
    public String mIdentifier;
    public MessageBoxTree mMessageBoxTree;

    static {
        d_2.a(-783934862);
    }

    public NewMessageArriveFromAgooHandler(String identifier, MessageBoxTree messageBoxTree) {
        this.mIdentifier = identifier;
        this.mMessageBoxTree = messageBoxTree;
    }

    /**
     * The posted event reuses the name "newMessageFromAgoo" but has type
     * MessageChangedTypeNewOnlyCode. MessageDataSourceEventListener's Agoo check needs
     * MessageChangedTypeNew, so it does not match this event.
     */
    private void postMessageArriveEvent(Code sessionViewId) {
        Event<Code> event = new Event<Code>();
        event.type = EventType.MessageChangedTypeNewOnlyCode.name();
        event.name = "newMessageFromAgoo";
        event.content = sessionViewId;
        EventChannelSupport eventChannelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
        eventChannelSupport.postEvent(event);
    }

    public void handle(Event event){
        // The content must be a Map, or the cast throws. Missing keys yield null, and a null
        // identifier falls into the mismatch branch below.
        Map<String, Object> param = (Map<String, Object>)event.content;
        String identifier = (String) param.get("identifier");
        Code sessionCode = (Code) param.get("sessionViewId");
        Code msgCode = (Code) param.get("messageId");
        // A mismatched identifier throws only in debug builds; in other builds the event is
        // dropped without running the action.
        if(!mIdentifier.equals(identifier)){
            if(Env.isDebug()){
                throw new IllegalArgumentException("MessageArrive identifier checkout failure.");
            }
        }else{
            MessageArriveAction messageArriveAction = new MessageArriveAction(mMessageBoxTree);
            messageArriveAction.execute(sessionCode, msgCode, new GetResultListener<Code, Object>() {
                @Override
                public void onSuccess(Code code, Object o) {
                    if(code != null){
                        postMessageArriveEvent(code);
                    }
                }

                @Override
                public void onError(String s, String s1, Object o) {
                }
            }, null);
        }
    }
}
