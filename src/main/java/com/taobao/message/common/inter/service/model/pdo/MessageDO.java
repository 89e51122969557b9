package com.taobao.message.common.inter.service.model.pdo;

import com.taobao.message.common.code.Code;

import java.util.Map;

/**
 * A chat message as the screens use it: codes, sender and receiver, status, the template
 * content (messageData parsed from templateData) and the maps of layout, extension and local data.
 * messageStatus: 0 sent, 11 sending, 13 failed; readStatus / toMessageReadStatus: 0 unread.
 */
public class MessageDO<T> {
    public Code messageCode;
    public Code conversationCode;
    public int senderAccountType;
    public String senderId;
    public int receiverAccountType;
    public String receiverId;
    public long sendTime;
    public int messageStatus;
    public int readStatus;
    public int toMessageReadStatus;
    public boolean direction;
    public int messageDataType;
    public int messageLayoutType;
    public String templateData;
    public Map<String, Object> messageData;
    public Map<String, String> layoutData;
    public Map<String, String> extendData;
    public Map<String, String> bodyExt;
    public Map<String, String> localData;
    public String summary;
    public String desc;
    public String formatTime;
    public int cardType;

    /**
     * The message type the chat's converters and views are registered under: the stored card type,
     * or for a message built here and not stored yet, the "card" entry of its layout data; null
     * when neither is known.
     */
    public String getCardType() {
        if (cardType != 0) {
            return String.valueOf(cardType);
        }
        return layoutData == null ? null : layoutData.get("card");
    }

    @Override
    public String toString() {
        return "MessageDO{messageCode=" + messageCode + ", conversationCode=" + conversationCode
                + ", messageDataType=" + messageDataType + ", messageStatus=" + messageStatus + "}";
    }
}
