/*
 * Accepts only MessageChangedTypeNew events named "newMessageFromSync" through filterEvent, and
 * createTask wraps such an event in a MessageSyncHandlerTask carrying this listener's identifier.
 * onEvent first defers to the base class. Then, independently of filterEvent, it hands
 * MessageChangedTypeNew events named "newMessageFromAgoo" to a new NewMessageArriveFromAgooHandler
 * built from the same identifier and tree.
 */
package com.taobao.message.platform.eventlistener.message;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.platform.eventlistener.BaseDataSourceEventListener;

import g.q.i.a.g.d_2;

public class MessageDataSourceEventListener extends BaseDataSourceEventListener<MessageSyncHandlerTask> implements EventListener{
    public String mIdentifier;
    public MessageBoxTree mMessageBoxTree;

    static {
        d_2.a(-987884084);
        d_2.a(821104547);
    }

    public MessageDataSourceEventListener(String identifier, MessageBoxTree messageBoxTree){
        this.mIdentifier = identifier;
        this.mMessageBoxTree = messageBoxTree;
    }
    @Override
    public boolean filterEvent(Event<?> event) {
        return TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name())
            && TextUtils.equals(event.name, "newMessageFromSync");
    }

    @Override
    public void onEvent(Event<?> event) {
        super.onEvent(event);
        // This check runs after super.onEvent, so an Agoo event also passes through the base
        // handling. A fresh handler is made per event and keeps no state between calls.
        if(EventType.MessageChangedTypeNew.name().equals(event.type)
            && TextUtils.equals(event.name, "newMessageFromAgoo")
            ){
            NewMessageArriveFromAgooHandler handler = new NewMessageArriveFromAgooHandler(mIdentifier, mMessageBoxTree);
            handler.handle(event);
        }
    }


    @Override
    public MessageSyncHandlerTask createTask(Event<?> event) {
        return new MessageSyncHandlerTask(event, mIdentifier);
    }
}
