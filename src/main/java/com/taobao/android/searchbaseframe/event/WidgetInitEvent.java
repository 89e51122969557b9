package com.taobao.android.searchbaseframe.event;

/**
 * Posted when a widget has been created and initialised.
 */
public class WidgetInitEvent {

    public final Object widget;

    public WidgetInitEvent(Object widget) {
        this.widget = widget;
    }

    public static WidgetInitEvent create(Object widget) {
        return new WidgetInitEvent(widget);
    }
}
