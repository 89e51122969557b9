/*
 * Lifecycle contract tying a presenter to a view, plus the order-update callbacks.
 */
package com.alibaba.global.message.module.selectorders.presenter;

public interface BaseMessageOrdersPresenter<V>  extends OnOrderUpdatedListener {
    void attach(V view);
    void detach();
    boolean isAttached();
}
