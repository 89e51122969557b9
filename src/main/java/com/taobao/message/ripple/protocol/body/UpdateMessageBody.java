package com.taobao.message.ripple.protocol.body;

import java.util.Map;

/**
 * A stored message changed on the server: its session, id and the changed fields.
 */
public class UpdateMessageBody {
    public String sid;
    public String mid;
    public Map<String, Object> ext;
}
