package com.taobao.android.searchbaseframe.event;

/**
 * An action a cell or web page asks the page to carry out, with its data.
 */
public class OperateEvent {

    public final String action;
    public final Object data;

    public OperateEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public static OperateEvent create(String action, Object data) {
        return new OperateEvent(action, data);
    }
}
