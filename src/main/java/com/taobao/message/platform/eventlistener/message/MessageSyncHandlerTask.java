/*
 * Task that MessageDataSourceEventListener creates for each accepted sync event. getData extracts
 * the event's Message list. execute passes the inherited mergedData, if non-empty, to a
 * NewMessageArriveFromSyncHandler together with the original event.
 */
package com.taobao.message.platform.eventlistener.message;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.eventlistener.BaseSyncHandlerTask;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.sync.common.TaskContext;

import g.q.i.a.g.d_2;

import java.util.List;

public class MessageSyncHandlerTask extends BaseSyncHandlerTask<Message> {

    public String identifier;
    public Event event;

    static {
        d_2.a(735183383);
    }

    public MessageSyncHandlerTask(Event<?> event, String identifier){
        super(event);
        this.event = event;
        this.identifier = identifier;
    }

    @Override
    public void execute(TaskContext taskContext) {
        // An empty merge skips the handler, but onComplete below still runs, so the task context
        // is told the task finished in both cases.
        if (!mergedData.isEmpty()) {
            MessageLog.d("BaseSyncHandlerTask", "message sync, param size = " + mergedData.size());
            NewMessageArriveFromSyncHandler handler = new NewMessageArriveFromSyncHandler(identifier, event);
            handler.handle(mergedData);
        }

        taskContext.onComplete();
    }

    @Override
    public List<Message> getData(Event<?> event) {

        if(TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name())
            && TextUtils.equals(event.name, "newMessageFromSync")){
            Object content = event.content;
            // The cast is unchecked: any List content is returned without checking its elements,
            // and other events or content give null.
            if(content != null && content instanceof List){
                return (List<Message>) content;
            }
        }
        return null;
    }
}
