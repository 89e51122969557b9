/*
 * Converts each given message to the store's model form and writes the whole batch through the
 * account's message datasource, which is looked up by identifier on every call. The listener then
 * hears one outcome for the whole batch. On success it gets back the original message list; on any
 * failure it gets the fixed code "-1", and there is no partial result.
 */
package com.taobao.message.platform.service.impl;

import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;

import java.util.ArrayList;
import java.util.List;

/**
 * The message operations of one account, on its message store.
 */
public class MessageServiceImpl implements BaseMessageService {
    public String mIdentifier;

    public MessageServiceImpl(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void updateMessageList(List<MessageDO> messages, GetResultListener<List<MessageDO>, Object> listener, CallContext callContext) {
        // The datasource is fetched on every call. A null here means none is registered for this
        // identifier, and the call ends in the error path rather than throwing.
        MessageDatasource datasource = DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier);
        List<MessageModel> models = new ArrayList<>();
        if (messages != null) {
            for (MessageDO messageDO : messages) {
                models.add(MessageConverter.convertMessageDOToMessageModel(messageDO, callContext));
            }
        }
        // Short-circuit order: a missing datasource, or an empty model list (null or empty input),
        // fails without touching the store. For example, passing null messages gives onError("-1",
        // ...). The store is only called when both checks pass.
        boolean ok = datasource != null && !models.isEmpty() && datasource.updateMessageItems(models, callContext);
        if (listener != null) {
            if (ok) {
                listener.onSuccess(messages, callContext);
            } else {
                listener.onError("-1", "update messages failed", callContext);
            }
        }
    }
}
