/*
 * Plain holder for one protocol command's identifiers, reply fields, JSON body and raw forward
 * bytes. Every field is public and starts as null.
 */
package com.taobao.android.tlog.protocol.model;

import com.alibaba.fastjson.JSON;

public class CommandInfo<T> {
    public String replyCode;
    public String replyId;
    public String replyMessage;
    public String requestId;
    public String sessionId;
    public JSON data;
    public byte[] forward;
    public String msgType;
    public String appKey;
    public String userId;
    public String appId;
    public String opCode;
    public String serviceId;
}
