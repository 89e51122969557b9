package com.taobao.android.searchbaseframe.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view half of a widget: creates and holds the ROOT view and talks to its PRESENTER.
 */
public interface ViewContract<ROOT extends View, PRESENTER> {

    /** Creates the root view for container (it is not added to it here). */
    ROOT createView(Context context, ViewGroup container);

    ROOT getView();

    void setPresenter(PRESENTER presenter);

    PRESENTER getPresenter();

    void destroy();
}
