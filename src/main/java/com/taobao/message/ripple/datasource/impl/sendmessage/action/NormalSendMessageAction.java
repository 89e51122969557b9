/*
 * Prepares outgoing messages and stores them locally for a send built on AbsSendMessageAction.
 * prepareMessage stamps every model in place and returns the list as converted by MessageUtils.
 * saveLocalData writes that batch through the message DAO given to the constructor. Both methods
 * return null when they fail, and they tell the listener through onError when one is given.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage.action;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.List;
import java.util.UUID;

/**
 * Sends new messages: each gets a client code (its id until the server gives one), the sending
 * status 11 and the current time, and is stored before it goes out.
 */
public class NormalSendMessageAction extends AbsSendMessageAction {

    public NormalSendMessageAction(MessageDaoWrapper messageDao) {
        super(messageDao);
    }

    @Override
    public List<MessageModel> prepareMessage(List<MessageModel> messages, GetResultListener<List<MessageModel>, Object> getResultListener, CallContext context) {
        // A null or empty list counts as an error, not as a no-op. The listener gets code "-1" and
        // the caller gets null.
        if (messages == null || messages.isEmpty()) {
            if (getResultListener != null) {
                getResultListener.onError("-1", "no message to send", context);
            }
            return null;
        }
        // One timestamp is taken for the whole batch, so every message in it gets the same create
        // and modify time.
        long now = TimeStamp.getCurrentTimeStamp();
        for (MessageModel messageModel : messages) {
            // A client code the caller already set is kept. Only a missing or empty one is
            // replaced by a random UUID.
            if (TextUtils.isEmpty(messageModel.getClientCode())) {
                messageModel.setClientCode(UUID.randomUUID().toString());
            }
            // A null message id becomes the empty string, so the Code built below never holds a
            // null id.
            if (messageModel.getMessageId() == null) {
                messageModel.setMessageId("");
            }
            messageModel.setMessageCode(new Code(messageModel.getMessageId(), messageModel.getClientCode()));
            messageModel.setStatus(11);
            // A send time the caller already set above zero is kept. For example, 0 or -1 becomes
            // now, while 1500 stays 1500.
            if (messageModel.getSendTime() <= 0) {
                messageModel.setSendTime(now);
            }
            messageModel.setCreateTime(now);
            messageModel.setModifyTime(now);
            messageModel.setGenerateFromLocal(true);
        }
        return MessageUtils.listParseMessageModel(messages);
    }

    @Override
    public List<MessageModel> saveLocalData(List<MessageModel> messages, GetResultListener<List<MessageModel>, Object> getResultListener, CallContext context) {
        // addBatch returning false is the only failure here, and the listener then gets
        // ERROR_CODE_DB. On success the same list object comes back unchanged.
        if (!messageDao.addBatch(messages, context)) {
            if (getResultListener != null) {
                getResultListener.onError(ERROR_CODE_DB, "MessageModel save to DB error", context);
            }
            return null;
        }
        return messages;
    }
}
