package com.taobao.android.searchbaseframe.widget;

/**
 * A widget that wants to know when it comes into view and goes out of it.
 */
public interface VisibilityAware {

    void onVisible();

    void onInvisible();
}
