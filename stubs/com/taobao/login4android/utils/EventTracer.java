// Stand-in for the sign-in SDK's event trail (com.taobao.login4android.utils): a short text trail
// of sign-in events kept in preferences and sent along with sign-in calls.
package com.taobao.login4android.utils;

import android.content.Context;

public final class EventTracer {
    private static final String KEY = "eventTrace";
    private static final int MAX = 2000;

    private EventTracer() {
    }

    public static String getEventTrace(Context context) {
        Object value = SharedPreferencesUtil.getData(context, KEY, "");
        return value == null ? "" : String.valueOf(value);
    }

    public static void appendEventTrace(Context context, String event) {
        String trace = getEventTrace(context) + (event == null ? "" : event);
        if (trace.length() > MAX) {
            trace = trace.substring(trace.length() - MAX);
        }
        SharedPreferencesUtil.saveData(context, KEY, trace);
    }
}
