package com.taobao.message.ripple.network.batchsendmessage;

import java.util.Map;

/**
 * One message of a batch send: its session, content, template and the client id it is matched
 * back by.
 */
public class SendImMessageData {
    public String sessionId;
    public String content;
    public int templateId;
    public Map<String, String> ext;
    public String bizUnique;
}
