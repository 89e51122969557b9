// Stand-in for the app-monitor SDK (com.alibaba.mtl.appmonitor): success/failure alarm points are
// written to the log.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

public final class AppMonitor {
    private AppMonitor() {
    }

    public static final class Alarm {
        private Alarm() {
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            Log.d("AppMonitor", module + "/" + monitorPoint + " success " + arg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            Log.d("AppMonitor", module + "/" + monitorPoint + " fail " + arg + " " + errorCode + " " + errorMsg);
        }
    }
}
