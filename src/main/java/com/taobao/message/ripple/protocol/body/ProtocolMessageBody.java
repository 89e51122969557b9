/*
 * Describes the JSON shape of a pushed message body: typeData carries the message header, while
 * layoutData, templateInfo and templateData hold the content.
 */
package com.taobao.message.ripple.protocol.body;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class ProtocolMessageBody {
    public TypeData typeData;
    public Map<String,Object> layoutData;
    public String templateInfo;
    public String templateData;

    /**
     * The JSONField names map the short wire keys to readable fields, for example "mid" to
     * messageId and "to" to receiverId. Fields without an annotation use their own names, and int
     * fields absent from the JSON stay 0.
     */
    public static class TypeData{
        @JSONField(name = "mid")
        public String messageId;

        @JSONField(name = "bizUnique")
        public String clientCode;

        @JSONField(name = "sid")
        public String sessionId;

        @JSONField(name = "fromType")
        public int senderAccountType;

        @JSONField(name = "from")
        public String senderId;

        @JSONField(name = "toType")
        public int receiverAccountType;

        @JSONField(name = "to")
        public String receiverId;

        @JSONField(name = "read")
        public int readStatus;

        public long sendTime;

        public int status;

        public String summary;

        public String desc;

        @JSONField(name = "layout")
        public int layoutType;

        @JSONField(name = "tempId")
        public int templateType;

        public Map<String, Object> ext;
    }
}
