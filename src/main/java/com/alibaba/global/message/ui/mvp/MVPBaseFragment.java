/*
 * Keeps a presenter for the fragment's lifetime: onCreate builds it with the subclass's
 * createPresenter and attaches this fragment as its view, and onDestroy detaches it after the
 * parent's teardown. mPresenter is null before onCreate, and createPresenter must not return null.
 */
package com.alibaba.global.message.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.message.ui.base.AbsBaseFragment;

public abstract class MVPBaseFragment<P extends BasePresenter> extends AbsBaseFragment {

    public P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public abstract P createPresenter();
}
