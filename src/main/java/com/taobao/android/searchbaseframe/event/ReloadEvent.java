package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the page reloads after an error.
 */
public class ReloadEvent {

    public static ReloadEvent create() {
        return new ReloadEvent();
    }
}
