/*
 * Stores one newly arrived message taken from the parsed protocol body and announces it. execute
 * writes the message through the MessageDatasource for the login identifier. When that write
 * succeeds, it posts a new-message event and calls onComplete. A body that is not a message, or a
 * failed write, ends in onError.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.sync.common.TaskContext;

import java.util.ArrayList;
import java.util.List;

public class NewArriveMsgTask extends BaseMessageSyncTask {


    /**
     * Returns null for any body that is not a MessageModel, including a null body.
     */
    private MessageModel convertMessage(){
        Object object = data.bodyEntity;
        if(object instanceof MessageModel){
            return (MessageModel) object;
        }
        return null;
    }
    @Override
    public void execute(TaskContext taskContext) {
        MessageModel messageModel = convertMessage();
        if (messageModel!= null){
            boolean result;
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace,accountType,accountId);
            CallContext callContext = CallContext.obtain(identifier);
            List<MessageModel> messageModels = new ArrayList<>();
            messageModels.add(messageModel);
            // The message is wrapped in a one-element list for addMessages, with the same flags
            // MessageAndSessionTask passes.
            result = DataSourceManager.getInstance().get(MessageDatasource.class,identifier).addMessages(messageModels,true,2,callContext);
            if(result){
                MessageDatasource messageDatasource = DataSourceManager.getInstance().get(MessageDatasource.class,identifier);
                if(messageDatasource!=null){
                    // Unlike MessageAndSessionTask, the event content here is the single message
                    // object rather than a list, and no first-sync flags are set.
                    Event<MessageModel> event = new Event<MessageModel>();
                    event.type = EventType.MessageChangedTypeNew.name();
                    event.name = "newMessageFromSync";
                    event.content = messageModel;
                    messageDatasource.postEvent(event);
                }
                taskContext.onComplete();
            }else{
                taskContext.onError();
            }
        }else{
            taskContext.onError();
        }
    }
}
