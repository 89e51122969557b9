package com.taobao.message.ripple.datasource.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;

import java.util.List;

/**
 * A pass over every message query result; it returns the list the caller gets.
 */
public interface IGetMessageCheck {
    List<MessageModel> check(List<MessageModel> messageModels, CallContext context);
}
