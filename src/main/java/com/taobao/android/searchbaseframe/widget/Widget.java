package com.taobao.android.searchbaseframe.widget;

import android.view.View;

/**
 * A part of a page with its own view, bound with BEAN data; ROOT is the type of its root view.
 */
public interface Widget<BEAN, ROOT> extends WidgetContext {
    android.app.Activity getActivity();


    /** Binds bean, creating the view first if needed. */
    void bindWithData(BEAN bean);

    /** Creates the root view and adds it to the container, once. */
    void ensureView();

    ROOT getView();

    String getWidgetName();

    void destroy();

    /** Destroys the widget and takes its view out of the container. */
    void destroyAndRemove();

    /** Takes the view out of its container; the widget stays usable. */
    void removeFromContainer();

    void postEvent(Object event);
}
