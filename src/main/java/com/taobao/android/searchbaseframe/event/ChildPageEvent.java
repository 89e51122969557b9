package com.taobao.android.searchbaseframe.event;

/**
 * Posted to a child page's scope: the child page must update itself.
 */
public class ChildPageEvent {

    public static ChildPageEvent create() {
        return new ChildPageEvent();
    }
}
