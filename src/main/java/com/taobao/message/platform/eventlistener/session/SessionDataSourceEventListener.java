/*
 * Accepts only SessionChangedTypeUpdate events named "updateSessionFromSync", and for each one
 * createTask builds a SessionSyncHandlerTask bound to this listener's identifier. Unlike the
 * message listener, it adds no onEvent handling and holds no tree reference.
 */
package com.taobao.message.platform.eventlistener.session;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.platform.eventlistener.BaseDataSourceEventListener;

import g.q.i.a.g.d_2;

/**
 * Session event listener
 */

public class SessionDataSourceEventListener extends BaseDataSourceEventListener<SessionSyncHandlerTask> implements EventListener {
    public String mIdentifier;

    static {
        d_2.a(-1092416018);
        d_2.a(821104547);
    }

    public SessionDataSourceEventListener(String identifier){
        this.mIdentifier = identifier;
    }
    @Override
    public boolean filterEvent(Event<?> event) {
        // Both type and name must match. TextUtils.equals returns false when only one side is
        // null, so an event with a null type or name is rejected.
        return TextUtils.equals(event.type, EventType.SessionChangedTypeUpdate.name()) && TextUtils.equals(event.name, "updateSessionFromSync" ) ;
    }

    @Override
    public SessionSyncHandlerTask createTask(Event<?> event) {
        return new SessionSyncHandlerTask(event, mIdentifier);
    }


}
