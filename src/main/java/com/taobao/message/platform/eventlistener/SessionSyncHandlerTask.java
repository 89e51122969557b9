/*
 * Handles session updates that arrive from sync. getData accepts an event only when its type is
 * SessionChangedTypeUpdate, its name is "updateSessionFromSync" and its content is a List, and
 * returns that list as session models. execute works on the base class's mergedData: it attaches
 * converted data to each session and reposts the list as a NodeChangedTypeUpdate "updateSession"
 * event on the identifier's channel. Only then does it report the task complete.
 */
package com.taobao.message.platform.eventlistener;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.sync.common.TaskContext;

import java.util.List;

public class SessionSyncHandlerTask extends BaseSyncHandlerTask<SessionModel> {

    /**
     * Selects both the call context and the event channel that the update is posted to.
     */
    public String identifier;
    public SessionSyncHandlerTask(Event<?> event, String identifier) {
        super(event);
        this.identifier = identifier;
    }

    @Override
    public void execute(TaskContext context) {
        MessageLog.d("BaseSyncHandlerTask", "sessionSync, size = " + mergedData.size());
        handle(CallContext.obtain(identifier));
        // Completion is reported only after the update event has been posted.
        context.onComplete();
    }

    @Override
    public List<SessionModel> getData(Event<?> event) {
        if (TextUtils.equals(event.type, EventType.SessionChangedTypeUpdate.name())
            && TextUtils.equals(event.name, "updateSessionFromSync")) {
            Object object = event.content;
            // Any other event, or content that is not a List, yields null; list elements are cast
            // without being checked.
            if (object != null && object instanceof List) {
                return (List<SessionModel>)object;
            }
        }
        return null;
    }

    private void handle(CallContext context) {
        eventUpdateSession(context);
    }
    /**
     * update session and notify observers
     * @param context
     */
    private void eventUpdateSession(CallContext context) {
        // The type is NodeChangedTypeUpdate, which NodeChangedTypeUpdateForward splits per node.
        // The merged list is passed as the event content; the lists read each session node's
        // conversation (SessionDataProvider).
        for (SessionModel session : mergedData) {
            // Each session carries its converted form before the list is posted, so listeners
            // receive ready data.
            session.setDoData(SessionConverter.convert(session));
        }
        Event event = Event.obtain(EventType.NodeChangedTypeUpdate.name(), "updateSession", mergedData);
        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
    }

}
