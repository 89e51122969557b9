/*
 * Sends a page-scan tracking event to EventLogger, always under the fixed page and section
 * constants, together with the caller's page name, event name and parameter.
 */
package app.photosearch.camera;

import lib.imagesearch.core.util.EventLogger;

/**
 * 对应pageName的事件追踪处理类
 */

public class PageScanTracker {
    private static final String PAGE = "PhotoSearch";
    private static final String PAGE_NAME = "PageScan";//pageName

    /**
     * @param eventName  事件名称
     * @param eventParam 事件参数
     */
    public static void trackEvent(String eventName, String eventParam, String pageName) {
        EventLogger.commitEvent(PAGE, PAGE_NAME, pageName, eventName, eventParam);
    }
}
