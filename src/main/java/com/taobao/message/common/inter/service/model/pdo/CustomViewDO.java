package com.taobao.message.common.inter.service.model.pdo;

import com.taobao.message.common.code.Code;

import java.util.Map;

/**
 * A folder shown in the conversation list as one entry (its own title, icon and unread count).
 */
public class CustomViewDO {
    public Code code;
    public String customId;
    public String title;
    public String iconUrl;
    public int nonReadNumber;
    public int remindType;
    public String latestMessageId;
    public String latestMessageContent;
    public long latestMessageTime;
    public Map<String, String> viewData;
    public Map<String, String> localData;
}
