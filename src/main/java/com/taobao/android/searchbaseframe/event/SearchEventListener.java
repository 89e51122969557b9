package com.taobao.android.searchbaseframe.event;

import com.taobao.android.searchbaseframe.widget.ItemAdapter;

/**
 * Receives the events that template cells fire: the cell, the event name, its target and its
 * arguments with their type.
 */
public interface SearchEventListener {

    void onEvent(ItemAdapter consumer, String event, Object target, String argType, String args);
}
