/*
 * Carries the new MessageModel items of one or more merged sync events. When executed, it passes
 * them all in one batch to NewMessageArriveFromSyncHandler, together with this task's own event
 * and identifier.
 */
package com.taobao.message.platform.eventlistener;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.sync.common.TaskContext;

import java.util.List;

/**
 * 用于desyncHandler之前的合并收集数据，最终消费者
 */

public class MessageSyncHandlerTask extends BaseSyncHandlerTask<MessageModel>{

    public String identifier;
    public Event event;

    public MessageSyncHandlerTask(Event<?> event,String identifier){
        super(event);
        this.event = event;
        this.identifier = identifier;
    }

    @Override
    public void execute(TaskContext taskContext) {
        // An empty batch skips the handler, but onComplete is called in both cases.
        if(!mergedData.isEmpty()){
            MessageLog.d(TAG,"message sync, param size = "+ mergedData.size());
            // Only this task's event is passed on, so arg1 to arg3 of any events merged into it
            // are not used.
            NewMessageArriveFromSyncHandler handler = new NewMessageArriveFromSyncHandler(identifier,event);
            handler.handle(mergedData);
        }
        taskContext.onComplete();
    }

    @Override
    public List<MessageModel> getData(Event<?> event) {
        if(TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name()) && TextUtils.equals(event.name, "newMessageFromSync")){
            Object obj = event.content;
            // The list is cast without checking its elements; content that is not a List yields
            // null and therefore an empty mergedData.
            if(obj != null && obj instanceof List){
                return (List<MessageModel>)obj;
            }
        }
        return null;
    }

}
