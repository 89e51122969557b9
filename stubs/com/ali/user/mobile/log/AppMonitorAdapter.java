// Stand-in for the login SDK's monitor adapter (com.ali.user.mobile.log): points go to the log.
package com.ali.user.mobile.log;

import android.util.Log;

public class AppMonitorAdapter {
    public static void commitSuccess(String module, String point) {
        Log.d("login.monitor", module + "." + point + " ok");
    }

    public static void commitSuccess(String module, String point, String arg) {
        Log.d("login.monitor", module + "." + point + " ok " + arg);
    }

    public static void commitFail(String module, String point, String code, String message) {
        Log.d("login.monitor", module + "." + point + " fail " + code + " " + message);
    }
}
