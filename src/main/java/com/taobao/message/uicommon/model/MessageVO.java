/*
 * Serializable view model for one chat message, generic over the type of its content body. It
 * holds the sender's identity, the send time both as raw millis and as two preformatted strings,
 * the send status, the direction, the type and display flags, all as public mutable fields.
 */
package com.taobao.message.uicommon.model;

import com.taobao.message.common.code.Code;

import java.io.Serializable;

/**
 * 聊天消息的VO，{@code Content} 为消息内容的MessageBody
 */
public class MessageVO<Content> implements Serializable {

    /**
     * Values for status: done, still sending, failed.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;
    /**
     * Values for direction; since DIRECTION_SEND is 0, a message built with the no-arg constructor
     * reads as sent, and with STATUS_SUCCESS also 0 it reads as successful.
     */
    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;

    //发送状态
    public int status;
    //消息内容标签
    public Object tag;
    //角标资源
    public String bizIconRes;
    //发送端名称
    public String name;
    //发送端用户ID
    public String senderId;
    //发送端头像地址
    public String headUrl;
    //发送消息时间
    public long time;
    public String formatTime;
    public String strTime;
    //发送方向，SEND 或者 RECEIVE
    public int direction;
    //内容body
    public Content content;
    //消息类别
    public String type;
    //消息内容描述，穿私有数据使用
    public MessageDescVO contentDes;
    //user样式
    public String userStyle;
    //user扩展字段
    public String userTag;
    public boolean onTop;
    public boolean read;
    public Code code;

    public MessageVO() {

    }

    /**
     * Sets only the listed fields, so senderId, type, formatTime, strTime, contentDes and code
     * stay null and the flags stay false.
     */
    public MessageVO(int status, String bizIconRes, String name, String headUrl, int direction, long time, Content content, Object tag) {
        this.status = status;
        this.bizIconRes = bizIconRes;
        this.name = name;
        this.headUrl = headUrl;
        this.direction = direction;
        this.time = time;
        this.content = content;
        this.tag = tag;
    }

}
