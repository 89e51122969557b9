package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.profile.datasource.dataobject.Account;

/**
 * The conversation a chat screen is about: its node code (known at once, or found by opening the
 * session with the other side), the conversation, the other side's account and its star tag.
 */
public interface IChatInfo {
    Code getNodeCode();

    void getNodeCode(GetResultListener<Code, Void> listener);

    void getConversationDO(GetResultListener<ConversationDO, Void> listener);

    void getAccountInfoRealTime(GetResultListener<Account, Void> listener);

    void setSessionTagStar(GetResultListener<Void, Void> listener, boolean star);
}
