/*
 * Presenter base class that holds its view through a weak reference, so a presenter that outlives
 * its view does not keep the view in memory. getView returns null once the view has been collected
 * or detached.
 */
package com.alibaba.global.message.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IBaseView> {

    public Reference<V> view;

    public void onCreate() {
    }


    /**
     * 获取绑定View
     *
     * @return Android View
     */
    public V getView() {
        return null != this.view && this.view.get() != null ? this.view.get() : null;
    }

    /**
     * 绑定View
     *
     * @param view Android View
     */
    public void attachView(V view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 解绑View
     */
    public void detachView() {
        // Requires a prior attachView call; if view is already null, this line throws a
        // NullPointerException.
        if (this.view.get() != null) {
            this.view.clear();
        }

        this.view = null;
    }

    /**
     * 判断View是否为空
     */
    public boolean checkViewNull() {
        return this.getView() == null;
    }


    public void onDestroy() {

    }
}
