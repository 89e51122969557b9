package com.taobao.message.opensdk.widget.listener;

import com.taobao.message.uicommon.model.Event;

/**
 * A chat view in a tree of views: an event it does not handle goes up to its parent.
 */
public interface IEventDispatch {
    boolean dispatch(Event<?> event);

    IEventDispatch getDispatchParent();

    void setDispatchParent(IEventDispatch parent);
}
