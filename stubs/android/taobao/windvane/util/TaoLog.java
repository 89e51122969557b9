// Stand-in for the web container's log switch (android.taobao.windvane.util).
package android.taobao.windvane.util;

import android.util.Log;

public final class TaoLog {
    private static volatile boolean on;

    private TaoLog() {
    }

    public static void setLogSwitcher(boolean value) {
        on = value;
    }

    public static boolean getLogStatus() {
        return on;
    }

    public static void d(String tag, String msg) {
        if (on) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
