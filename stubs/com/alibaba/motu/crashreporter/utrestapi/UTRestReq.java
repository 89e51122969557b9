// Stand-in for the maker's crash-reporting SDK: its direct log upload. The record goes to the
// log instead, and the call reports success.
package com.alibaba.motu.crashreporter.utrestapi;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UTRestReq {
    public static boolean sendLog(Context context, long timestamp, String page, int eventId, String arg1,
                                  String arg2, String arg3, Map<String, String> args) {
        Log.i("UTRestReq", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
        return true;
    }
}
