package com.taobao.message.ripple.datasource.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;

import java.util.List;

/**
 * Writes new contents of messages already stored (matched by id, message id or client code) and
 * keeps their sessions' segments in step.
 */
public class UpdateMessageAction {
    public MessageDaoWrapper messageDao;
    public MixInboxHelper mixInboxHelper;

    public UpdateMessageAction(MessageDaoWrapper messageDao, MixInboxHelper mixInboxHelper) {
        this.messageDao = messageDao;
        this.mixInboxHelper = mixInboxHelper;
    }

    public boolean action(List<MessageModel> messageList, int inboxMode, CallContext callContext) {
        if (messageList == null || messageList.isEmpty()) {
            return true;
        }
        boolean result = messageDao.update(messageList, callContext);
        if (result && mixInboxHelper != null) {
            result = mixInboxHelper.saveMessageSegment(messageList, inboxMode, callContext);
        }
        return result;
    }
}
