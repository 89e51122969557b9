/*
 * Builds the change records that mark unread chat messages as read, as part of a clear-all-unread
 * action whose data sources, tree, repositories and event poster are passed through to the base
 * class. For each message whose body is a ChatMessageBody with read status 0, it sets the status
 * to 1, serializes the whole body to JSON and records it under the "body" key with the current
 * time. getMessageUpdateType labels these updates "message_read".
 */
package com.taobao.message.platform.service.impl.action.clearmessagesunread;

import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.platform.service.impl.IEventPoster;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;

import com.alibaba.fastjson.JSON;
import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearMessageUnReadAction extends BaseClearAllMessageUnreadAction {

    public static final String TAG = "ClearMessageUnRead";

    static {
        d_2.a(2076974315);
    }

    public ClearMessageUnReadAction(String identifier, MessageDatasource messageDataSource, MessageBoxTree messageBoxTree,
                                    SessionDatasource sessionDataSource, FolderRepository folderRepository,
                                    NodeRepository nodeRepository,IEventPoster eventPoster){
        super(identifier,messageDataSource,messageBoxTree,sessionDataSource,folderRepository,nodeRepository,eventPoster);
    }

    @Override
    public List<ChangedRecoder>getChangeRecorder(List<Message> messages) {
        // Only changed messages get a record, so null bodies, non-chat bodies and already-read
        // messages are skipped; empty or all-read input yields an empty list.
        List<ChangedRecoder> changedRecoderList = new ArrayList<>();
        for (Message message : messages) {
            ChangedRecoder recoder = new ChangedRecoder();
            recoder.setEntryCode(message.getMessageCode());
            try {
                if (message.getBody()!=null && message.getBody() instanceof ChatMessageBody) {
                    ChatMessageBody chatMessageBody = (ChatMessageBody) message.getBody();
                    if (chatMessageBody.getReadStatus()==0) {
                        // The body object returned by getBody is itself modified before
                        // serialization.
                        chatMessageBody.setReadStatus(1);
                        // The full body is re-serialized, so the "body" entry replaces the whole
                        // stored body, not only the read flag.
                        String body = JSON.toJSONString(chatMessageBody);
                        Map<String, Object> changedMap = new HashMap<>();
                        changedMap.put("body", body);
                        recoder.setChangedMap(changedMap);
                        recoder.setChangedTime(System.currentTimeMillis());
                        changedRecoderList.add(recoder);
                    }
                }
            } catch (Exception e) {
                // A failure on one message is printed and the loop goes on; that message gets no
                // record.
                e.printStackTrace();
            }
        }
        return changedRecoderList;
    }



    @Override
    public String getMessageUpdateType() {
        // Update type that goes with the records built by getChangeRecorder.
        return "message_read";
    }

}
