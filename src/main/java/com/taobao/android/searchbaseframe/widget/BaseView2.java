package com.taobao.android.searchbaseframe.widget;

import android.view.View;

import com.taobao.android.searchbaseframe.CoreContext;

/**
 * Base of the view halves: keeps the presenter.
 */
public abstract class BaseView2<ROOT extends View, PRESENTER> implements ViewContract<ROOT, PRESENTER> {

    private PRESENTER mPresenter;

    @Override
    public void setPresenter(PRESENTER presenter) {
        mPresenter = presenter;
    }

    @Override
    public PRESENTER getPresenter() {
        return mPresenter;
    }

    /** The framework core, reached through the presenter's widget; null before attaching. */
    public CoreContext getCore() {
        return mPresenter instanceof BasePresenter2 ? ((BasePresenter2) mPresenter).getCore() : null;
    }

    @Override
    public void destroy() {
    }
}
