package com.taobao.message.kit.provider;

/**
 * The current time of the message kit (server-corrected where the app knows the offset).
 */
public interface TimeProvider {
    long getCurrentTimeStamp();
}
