// Stand-in for the web container's monitor set-up (android.taobao.windvane.monitor).
package android.taobao.windvane.monitor;

public final class WVMonitor {
    private static volatile boolean inited;

    private WVMonitor() {
    }

    public static void init() {
        inited = true;
    }
}
