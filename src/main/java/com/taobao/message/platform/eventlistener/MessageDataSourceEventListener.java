/*
 * Queues only MessageChangedTypeNew events named newMessageFromSync, wrapping each one in a
 * MessageSyncHandlerTask that carries this listener's identifier.
 */
package com.taobao.message.platform.eventlistener;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;

/**
 * 针对dataSource的event事件，根据不同的name和type区分,主要功能是控制syncHandler的执行次序，
 * 同时把降低syncHandler的消费速率, 负责将event转化为Task
 */
public class MessageDataSourceEventListener extends BaseDataSourceEventListener<MessageSyncHandlerTask>
        implements EventListener {

    public String mIdentifier;


    public MessageDataSourceEventListener(String identifier){
        super();
        this.mIdentifier = identifier;
    }

    @Override
    public boolean filterEvent(Event<?> event) {
        // TextUtils.equals accepts nulls, so an event with a null type or name is simply rejected.
        return (TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name()) && TextUtils.equals(event.name, "newMessageFromSync"));
    }


    @Override
    public MessageSyncHandlerTask createTask(Event<?> event){
        // mIdentifier is passed to each task, which hands it to NewMessageArriveFromSyncHandler to
        // select the tree engine and the event channel.
        return new MessageSyncHandlerTask(event,mIdentifier);
    }

}
