package com.taobao.message.ripple.protocol.body;

import base.json.util.annotation.JsonField;

import java.util.Map;

/**
 * Wire shape of a pushed message: identity and state sit in typeData, and the rendering data sits
 * alongside it.
 */
public class ProtocolMessageBody {
    public TypeData typeData;
    public Map<String,Object> layoutData;
    public String templateInfo;
    public String templateData;

    public static class TypeData{
        @JsonField(name = "mid")
        public String messageId;

        @JsonField(name = "bizUnique")
        public String clientCode;

        @JsonField(name = "sid")
        public String sessionId;

        @JsonField(name = "fromType")
        public int senderAccountType;

        @JsonField(name = "from")
        public String senderId;

        @JsonField(name = "toType")
        public int receiverAccountType;

        @JsonField(name = "to")
        public String receiverId;

        @JsonField(name = "read")
        public int readStatus;

        public long sendTime;

        public int status;

        public String summary;

        public String desc;

        @JsonField(name = "layout")
        public int layoutType;

        @JsonField(name = "tempId")
        public int templateType;

        public Map<String, Object> ext;
    }
}
