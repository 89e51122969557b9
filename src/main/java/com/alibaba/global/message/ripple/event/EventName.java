/*
 * String constants meant for the name field of an Event, such as remove or update.
 */
package com.alibaba.global.message.ripple.event;

public class EventName {
    public static final String EVENT_NAME_REMOVE = "remove";
    public static final String EVENT_NAME_UPDATE = "update";
    public static final String EVENT_NAME_GLOBAL_REFRESH = "refresh";
    public static final String EVENT_NAME_FROM_AGOO = "fromAgoo";
}
