package com.taobao.message.ripple.protocol.body;

/**
 * The other side read this account's messages in a session up to an offset.
 */
public class UpdateSendMessageReadStatusBody {
    public String sid;
    public long offset;
}
