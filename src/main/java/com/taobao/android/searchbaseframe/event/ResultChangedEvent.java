package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the result held by the data source was replaced.
 */
public class ResultChangedEvent {

    public static ResultChangedEvent create() {
        return new ResultChangedEvent();
    }
}
