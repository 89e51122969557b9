/*
 * Records the outcome of one network call for monitoring. api and alias name the call. failure
 * carries the error code and message, while success leaves both null.
 */
package com.taobao.android.searchbaseframe.event;

/**
 * Posted on the core's bus after each network call, for monitoring.
 */
public class NetMonitorEvent {

    public final String api;
    public final String alias;
    public final boolean success;
    public final String code;
    public final String msg;

    public NetMonitorEvent(String api, String alias, boolean success, String code, String msg) {
        this.api = api;
        this.alias = alias;
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    public static NetMonitorEvent failure(String api, String alias, String code, String msg) {
        return new NetMonitorEvent(api, alias, false, code, msg);
    }

    public static NetMonitorEvent success(String api, String alias) {
        return new NetMonitorEvent(api, alias, true, null, null);
    }
}
