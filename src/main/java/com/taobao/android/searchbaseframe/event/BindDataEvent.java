package com.taobao.android.searchbaseframe.event;

/**
 * Posted after the page bound a result to its widgets.
 */
public class BindDataEvent {

    public static BindDataEvent create() {
        return new BindDataEvent();
    }
}
