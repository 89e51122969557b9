/*
 * Holds event-name strings for UI events such as clicks, checked changes, closing, item clicks,
 * page selection and message-list scrolling. Each constant is a compile-time String that is
 * inlined into callers, so changing a value needs recompiling the code that uses it.
 */
package com.taobao.message.opensdk.constant;

public class GlobalEventConstant {

    public static final String EVENT_CLICK = "click";
    public static final String EVENT_CHECKED_CHANGED = "changed";
    public static final String EVENT_CLOSE = "close";

    public static final String EVENT_FRAGMENT_COMPONENT_READY = "component_ready";

    public static final String EVENT_ITEM_CLICK = "click_item";
    public static final String EVENT_PAGE_SELECTED = "page_selected";
    public static final String EVENT_CLICK1 = "click1";
    public static final String EVENT_CLICK2 = "click2";

    /**
     * 监听消息列表是否到达最底部
     */
    public static final String EVENT_LIST_SCROLL_TO_BOTTOM = "list_scroll_to_bottom";
    /**
     * 监听消息列表下拉
     */
    public static final String EVENT_LIST_PULL="list_pull";
    /**
     * 监听消息列表滚动细节
     */
    public static final String EVENT_LIST_SCROLLED="list_scrolled";
}
