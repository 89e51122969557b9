package com.taobao.message.uicommon.listener;

import com.taobao.message.uicommon.type.PageLifecycle;

/**
 * Told of the lifecycle of the page it sits on.
 */
public interface OnPageLifecycleEventListener {
    void onLifecycleEvent(PageLifecycle pageLifecycle);
}
