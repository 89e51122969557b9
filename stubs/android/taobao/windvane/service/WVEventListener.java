// Stand-in for the web container's event listener (android.taobao.windvane.service).
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int eventId, WVEventContext context, Object... args);
}
