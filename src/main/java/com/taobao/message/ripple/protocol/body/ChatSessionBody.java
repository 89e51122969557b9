package com.taobao.message.ripple.protocol.body;

import java.util.Map;

/**
 * Wire shape of a pushed session; sessionData is JSON text of the session's display data.
 */
public class ChatSessionBody {
    public TypeData typeData;

    public static class TypeData {
        public String sessionId;
        public int type;
        public int status;
        public String entityId;
        public String sessionData;
        public String tag;
        public Map<String, String> ext;
        public long serverTime;
        public Map<String, String> target;
    }
}
