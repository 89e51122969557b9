// Stand-in for the web container's local performance monitor (android.taobao.windvane.monitor):
// an event listener that handles no event.
package android.taobao.windvane.monitor;

import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

public final class WVLocPerformanceMonitor implements WVEventListener {
    private static final WVLocPerformanceMonitor INSTANCE = new WVLocPerformanceMonitor();
    private static volatile boolean open;

    private WVLocPerformanceMonitor() {
    }

    public static WVLocPerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public static void setOpenLocPerformanceMonitor(boolean value) {
        open = value;
    }

    @Override
    public WVEventResult onEvent(int eventId, WVEventContext context, Object... args) {
        return new WVEventResult(false);
    }
}
