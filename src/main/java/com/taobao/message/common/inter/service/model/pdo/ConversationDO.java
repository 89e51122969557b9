package com.taobao.message.common.inter.service.model.pdo;

import com.taobao.message.common.code.Code;

import java.io.Serializable;
import java.util.Map;

/**
 * A conversation as the lists show it: codes, the other side (target), title and icon, the latest
 * message, unread count and how it is shown (remindType 0: a number), and the maps behind them.
 */
public class ConversationDO implements Serializable {
    public Code code;
    public Code sessionCode;
    public int sessionType;
    public String entityId;
    public int status;
    public String title;
    public String iconUrl;
    public boolean isPush;
    public int nonReadNumber;
    public int remindType;
    public String latestMessageId;
    public String latestMessageContent;
    public long latestMessageTime;
    public String latestMessageTimeFormat;
    public long serverTime;
    public Map<String, String> target;
    public Map<String, String> sessionData;
    public Map<String, String> extendData;
    public Map<String, String> localData;
    public Object colorTagInfo;
    public boolean hasTags;
    public boolean stickyAccount;
    public boolean officialAccount;

    @Override
    public String toString() {
        return "ConversationDO{code=" + code + ", title=" + title + ", nonReadNumber=" + nonReadNumber + "}";
    }
}
