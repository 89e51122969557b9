/*
 * Carries messages that arrived or were updated, together with an optional extension map and the
 * data-source type they came from.
 */
package com.taobao.message.opensdk.event.type;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;
import java.util.Map;

public class MessageChangeEvent {

    public String dataSourceType;
    public Type type;
    public List<MessageDO> messages;
    public Map<String, Object> ext;

    /**
     * Leaves messages, ext and dataSourceType null, so receivers must allow for that.
     */
    public MessageChangeEvent(Type type){
        this(type, null, null, null);
    }

    public MessageChangeEvent(Type type, List<MessageDO> messages, Map<String, Object> ext, String dataSourceType) {
        this.type = type;
        this.messages = messages;
        this.ext = ext;
        this.dataSourceType = dataSourceType;
    }

    public static enum Type {
        ARRIVE,
        UPDATE,
    }
}
