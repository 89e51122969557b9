/*
 * Base for result-page widgets whose model is a PageHost; it passes its creation arguments
 * unchanged to BaseWidgetPresenter and gives subclasses that model under a page-host name.
 */
package com.taobao.android.searchbaseframe.business.srp.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.ViewContract;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * A widget of a result page; its model is the page host.
 */
public abstract class BaseSrpWidget<ROOT extends View, VIEW extends ViewContract, PRESENTER extends BasePresenterContract, MODEL extends PageHost, BEAN>
        extends BaseWidgetPresenter<ROOT, VIEW, PRESENTER, MODEL, BEAN> {

    public BaseSrpWidget(Activity activity, WidgetContext parent, MODEL model, ViewGroup container, PageViewListener listener) {
        super(activity, parent, model, container, listener);
    }

    /**
     * Returns the same object as getModel(); since MODEL is bounded by PageHost, callers reach the
     * page's data source and config without a cast.
     */
    public MODEL getPageHost() {
        return getModel();
    }
}
