package com.taobao.android.searchbaseframe.event;

/**
 * Posted to a child page's scope: the page bound its current result.
 */
public class ResultBindEvent {

    public static ResultBindEvent create() {
        return new ResultBindEvent();
    }
}
