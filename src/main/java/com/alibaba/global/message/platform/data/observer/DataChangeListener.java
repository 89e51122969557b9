/*
 * Callback that ObserverListUIThreadTransformBinder runs on the main thread after it has applied
 * the queued list changes.
 */
package com.alibaba.global.message.platform.data.observer;

public interface DataChangeListener {
    /**
     * 数据改变后的回调
     */
    void notifyDataSetChanged();
}
