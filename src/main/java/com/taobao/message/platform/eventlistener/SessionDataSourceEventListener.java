/*
 * Queues only SessionChangedTypeUpdate events named updateSessionFromSync, wrapping each one in a
 * SessionSyncHandlerTask that carries this listener's identifier.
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
public class SessionDataSourceEventListener extends BaseDataSourceEventListener<SessionSyncHandlerTask>
        implements EventListener {

    public String mIdentifier;


    public SessionDataSourceEventListener(String identifier){
        super();
        this.mIdentifier = identifier;
    }

    @Override
    public boolean filterEvent(Event<?> event) {
        // Other SessionChangedTypeUpdate events, such as the session_delete event posted by
        // SessionDataProvider.removeConversions, are rejected because their name differs.
        return (TextUtils.equals(event.type, EventType.SessionChangedTypeUpdate.name()) &&
                TextUtils.equals(event.name, "updateSessionFromSync"));
    }


    @Override
    public SessionSyncHandlerTask createTask(Event<?> event){
        // The identifier is assigned after the base constructor has started the consumer, but
        // tasks are created only from onEvent calls.
        return new SessionSyncHandlerTask(event,mIdentifier);
    }

}
