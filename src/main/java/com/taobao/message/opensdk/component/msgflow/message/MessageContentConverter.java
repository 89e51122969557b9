package com.taobao.message.opensdk.component.msgflow.message;

import java.util.Map;

/**
 * Turns a message's raw content map (and the chat's cached local data for it) into the content
 * object its view binds. The message flow keeps one converter per message type.
 */
public interface MessageContentConverter<T> {
    T convert(Map<String, Object> rawContent, Map<String, String> localData);
}
