// Stand-in for the web container's event service (android.taobao.windvane.service): listeners
// get the container's events (page errors, page messages) in order; the first that handles one
// answers it.
package android.taobao.windvane.service;

import android.taobao.windvane.webview.IWVWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WVEventService {
    /** Listener order: called after the listeners added with WV_FRONT_EVENT. */
    public static final int WV_BACKWARD_EVENT = 0;
    public static final int WV_FRONT_EVENT = 1;

    private static final WVEventService INSTANCE = new WVEventService();
    private final List<WVEventListener> listeners = new CopyOnWriteArrayList<>();

    private WVEventService() {
    }

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(WVEventListener listener) {
        addEventListener(listener, WV_BACKWARD_EVENT);
    }

    public void addEventListener(WVEventListener listener, int order) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        if (order == WV_FRONT_EVENT) {
            listeners.add(0, listener);
        } else {
            listeners.add(listener);
        }
    }

    public void removeEventListener(WVEventListener listener) {
        listeners.remove(listener);
    }

    public WVEventResult onEvent(int eventId) {
        return onEvent(eventId, null, null);
    }

    public WVEventResult onEvent(int eventId, IWVWebView webView, String url, Object... args) {
        WVEventContext context = new WVEventContext(webView, url);
        for (WVEventListener listener : listeners) {
            WVEventResult result = listener.onEvent(eventId, context, args);
            if (result != null && result.isSuccess) {
                return result;
            }
        }
        return new WVEventResult(false);
    }
}
