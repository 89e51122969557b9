/*
 * Holds the view and widget a presenter is attached to, and reaches the core and activity through
 * the widget.
 */
package com.taobao.android.searchbaseframe.widget;

import android.app.Activity;

import com.taobao.android.searchbaseframe.CoreContext;

/**
 * Base of the presenter halves: reaches its view and its widget.
 */
public abstract class BasePresenter2<VIEW extends ViewContract, WIDGET extends Widget> implements BasePresenterContract<VIEW, WIDGET> {

    private VIEW mView;
    private WIDGET mWidget;

    @Override
    public void attach(VIEW view, WIDGET widget) {
        mView = view;
        mWidget = widget;
    }

    public VIEW getIView() {
        return mView;
    }

    public WIDGET getWidget() {
        return mWidget;
    }

    /**
     * Both of these accessors go through the widget, so attach() must have run first; before it,
     * mWidget is null.
     */
    public CoreContext getCore() {
        return mWidget.getCore();
    }

    public Activity getActivity() {
        return mWidget.getActivity();
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }
}
