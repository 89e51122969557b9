/*
 * Merges a batch of incoming messages into stored rows. Each message is matched against rows
 * fetched by its message code: new messages are inserted, and single matches that are not
 * soft-deleted are merged and replaced. The inbox segments are then saved. resultMessages collects
 * the inserted or merged rows in input order and grows across calls on one instance, so the
 * datasource creates a fresh instance per call.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReplaceMessagesAction {

    public MessageDaoWrapper messageDao;
    public List<MessageModel> resultMessages = new ArrayList<>();
    public MixInboxHelper mixInboxHelper;
    public ReplaceMessagesAction(MessageDaoWrapper messageDao, MixInboxHelper mixInboxHelper) {
        this.messageDao = messageDao;
        this.mixInboxHelper = mixInboxHelper;
    }

    /**
     * A stored row matches when its messageId equals the code's message id, or when its clientCode
     * equals the code's client id and its status is not 0. A null list, a null code, or a code
     * with neither id yields an empty list.
     */
    private List<MessageModel> getExistMessageModels(List<MessageModel> dbMessages, Code entryCode) {

        List<MessageModel> resultList = new ArrayList<>();
        if(dbMessages == null || entryCode==null){
            return resultList;
        }

        String localMsgId = MessageCodeConverter.getMessageId(entryCode);
        String clientId = MessageCodeConverter.getClientId(entryCode);

        if(TextUtils.isEmpty(localMsgId) && TextUtils.isEmpty(clientId)){
            return resultList;
        }

        for (Iterator<MessageModel> iterator = dbMessages.iterator(); iterator.hasNext(); ) {
            MessageModel messageModel = iterator.next();

            if(TextUtils.equals(localMsgId,messageModel.getMessageId()) //msgId 相等
                    || (TextUtils.equals(clientId,messageModel.getClientCode()) //clientId 区分大小写,status=0未真正成功
                    && messageModel.getStatus() != 0)){
                resultList.add(messageModel);
            }
        }

        return resultList;
    }

    public boolean action(List<MessageModel> messageList, int inboxMode,CallContext callContext){
        boolean result = true;
        if(messageList != null && !messageList.isEmpty()) {
            // One query fetches candidate rows for the whole batch, and each message is then
            // matched in memory.
            Condition condition = MessageCodeConditionBuilder.buildByMessageList(messageList);

            List<MessageModel> localMessageList = messageDao.queryByCondition(condition,-1,callContext);

            List<MessageModel> multiAddMessageList = new ArrayList<>();
            List<MessageModel> multiReplaceMessageList = new ArrayList<>();
            for (MessageModel message : messageList) {
                List<MessageModel>  existMessageModels = getExistMessageModels(localMessageList,message.getMessageCode());

                // Example: for inputs A, B and C, suppose A has no stored match, B matches one row
                // with status 2, and C matches one row with status 1. A goes to the insert list,
                // B's merged model goes to the replace list, C is dropped, and resultMessages
                // becomes A, then merged B.
                if(existMessageModels.isEmpty()){
                    // insert new message
                    multiAddMessageList.add(message);
                    resultMessages.add(message);
                }else if(existMessageModels.size() == 1) {
                    // replace exist message
                    //删除消息不会做修改
                    if(existMessageModels.get(0).getStatus() != 1) {
                        MessageUtils.parseMessageDoToMessageModel(message);
                        // parseMessageDoToMessageModel is called on the incoming message before it
                        // is merged with the stored row. The merged model is what gets replaced
                        // and returned.
                        MessageModel parsedRealMessage = MessageUtils.messageMerge(existMessageModels.get(0),message);
                        multiReplaceMessageList.add(parsedRealMessage);
                        resultMessages.add(parsedRealMessage);
                    }
                }else{
                    // With several matches, the message is reported unchanged but written nowhere,
                    // and debug builds throw.
                    resultMessages.add(message);
                    if(Env.isDebug()){
                        throw new IllegalStateException("ReplaceMessagesAction.action results => "+ existMessageModels.toString());
                    }
                }
            }
            if(!multiAddMessageList.isEmpty()) {
                result = messageDao.addBatch(multiAddMessageList, callContext);
            }
            // Replacement runs only if the insert succeeded or there was nothing to insert.
            if(!multiReplaceMessageList.isEmpty() && result) {
                result = messageDao.replaceBatch(multiReplaceMessageList, callContext);
            }

            // Segments are saved for the whole input list, skipped messages included, unless
            // inboxMode is 3 or a write failed. A null or empty input returns true without any DAO
            // call.
            if( result && 3 != inboxMode ){
                result = mixInboxHelper.saveMessageSegment(messageList, inboxMode, callContext);
            }
        }
        return result;
    }


    public List<MessageModel> getResultMessages() {
        return resultMessages;
    }
}
