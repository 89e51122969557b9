/*
 * String constants for a plugin key and id, plus the local-event extra key and broadcast action.
 */
package com.alibaba.global.message.event;

public class CoreConstants {
    public final static String LSA_PLUGIN_APPKEY = "100001";
    public final static String LSA_PLUGIN_ID = "10";

    public final static String LOCAL_EVENT = "local_event";
    public final static String LOCAL_EVENT_ACTION = "com.sc.lazada.event";
}
