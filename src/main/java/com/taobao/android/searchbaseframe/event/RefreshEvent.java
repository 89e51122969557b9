package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the page asks its widgets to show the current result again.
 */
public class RefreshEvent {

    public static RefreshEvent create() {
        return new RefreshEvent();
    }
}
