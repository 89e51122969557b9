package com.taobao.message.ripple.listener;

import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

/**
 * The host's last touch on a message or session model before it is stored. A host implements
 * either the one-model form or the form that also gets the data object the model came from (null
 * when the model was not built from one).
 */
public interface RippleModelConverter {
    default void messageModelConvert(MessageModel model) {
        messageModelConvert(null, model);
    }

    default void sessionModelConvert(SessionModel model) {
        sessionModelConvert(null, model);
    }

    default MessageModel messageModelConvert(Message input, MessageModel output) {
        return output;
    }

    default SessionModel sessionModelConvert(Session input, SessionModel output) {
        return output;
    }
}
