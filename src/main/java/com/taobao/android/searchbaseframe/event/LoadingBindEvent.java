package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the loading state of the page was bound to its widgets.
 */
public class LoadingBindEvent {

    public static LoadingBindEvent create() {
        return new LoadingBindEvent();
    }
}
