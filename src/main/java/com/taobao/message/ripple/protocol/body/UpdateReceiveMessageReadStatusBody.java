package com.taobao.message.ripple.protocol.body;

/**
 * The reader's own read position in a session changed (read on another device): session id and
 * read offset.
 */
public class UpdateReceiveMessageReadStatusBody {
    public String sid;
    public long offset;
}
