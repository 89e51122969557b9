/*
 * The device's wall clock in milliseconds, with no server correction.
 */
package com.taobao.message.kit.provider;

/**
 * The device clock.
 */
public class DefaultTimeProvider implements TimeProvider {
    @Override
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
