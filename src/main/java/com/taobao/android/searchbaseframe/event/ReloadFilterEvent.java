package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the filters must be built again from the current result.
 */
public class ReloadFilterEvent {

    public static ReloadFilterEvent create() {
        return new ReloadFilterEvent();
    }
}
