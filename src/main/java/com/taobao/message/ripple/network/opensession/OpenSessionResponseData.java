package com.taobao.message.ripple.network.opensession;

/**
 * Answer of opening a chat: the session as one protocol message (JSON text).
 */
public class OpenSessionResponseData {
    public String session;
}
