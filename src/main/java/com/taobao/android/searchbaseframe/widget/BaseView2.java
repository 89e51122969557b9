package com.taobao.android.searchbaseframe.widget;

import android.view.View;

/**
 * Base of the view halves: keeps the presenter.
 */
public abstract class BaseView2<ROOT extends View, PRESENTER extends BasePresenterContract> implements ViewContract<ROOT, PRESENTER> {

    private PRESENTER mPresenter;

    @Override
    public void setPresenter(PRESENTER presenter) {
        mPresenter = presenter;
    }

    @Override
    public PRESENTER getPresenter() {
        return mPresenter;
    }

    @Override
    public void destroy() {
    }
}
