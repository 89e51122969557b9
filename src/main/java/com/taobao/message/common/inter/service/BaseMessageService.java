package com.taobao.message.common.inter.service;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

/**
 * Message operations for screens outside a chat (an image viewer, for instance).
 */
public interface BaseMessageService {
    void updateMessageList(List<MessageDO> messages, GetResultListener<List<MessageDO>, Object> listener, CallContext callContext);
}
