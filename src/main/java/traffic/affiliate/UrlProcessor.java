/*
 * Common contract for url handlers: process returns false for urls a handler does not take.
 */
package traffic.affiliate;

import androidx.lifecycle.LifecycleOwner;

import app.web.bridge.WebBridgeInvoker;

/**
 * 用于不同类型url的处理，接口定义
 */
public interface UrlProcessor {
    boolean process(LifecycleOwner owner, String url, WebBridgeInvoker.WebBridgeCallback callback);
}
