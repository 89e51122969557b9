package com.taobao.message.ripple.datasource.impl.sendmessage;

import java.util.Map;

/**
 * Work a message type needs around sending (an image is uploaded first, for instance): each hook
 * returns the data to go on with.
 */
public interface ISendMessageHook<T, C> {
    T hookBeforeSaveToLocalDB(T data, C context, Map extraData);

    T hookBeforeSendRemote(T data, C context, Map extraData);

    T hookBeforeUpdateRemoteData(T data, C context, Map extraData);
}
