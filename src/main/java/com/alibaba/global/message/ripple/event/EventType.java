/*
 * String constants meant for the type field of an Event.
 */
package com.alibaba.global.message.ripple.event;

public class EventType {
    public static final String NOTICE_CHANGE = "notice_change";
    public static final String CATEGORY_CHANGE = "category_change";
}
