/*
 * Fragment base that creates its presenter in onCreate, attaches itself as the view, and detaches
 * it in onDestroy. The root view is inflated once and cached, so a recreated view hierarchy reuses
 * it. onViewCreated runs the subclass setup chain only on its first call.
 */
package com.alibaba.global.message.module.selectorders.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.message.base.BaseMonitorFragment;
import com.alibaba.global.message.module.selectorders.presenter.BaseMessageOrdersPresenter;

/**
 * 基础Orders View面板
 */
public abstract class BaseMsgOrderFragment<P extends BaseMessageOrdersPresenter, V extends BaseMsgOrdersView>
        extends BaseMonitorFragment {

    public P mPresenter;

    public View mRootView;
    public boolean isFirstCreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = getPresenter();
        if (mPresenter != null) {
            // The unchecked cast requires the subclass to implement V. attach calls
            // getViewContext, which needs the context the fragment already has in onCreate.
            mPresenter.attach((V) this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // After detach, presenter callbacks find no view and are ignored.
            mPresenter.detach();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the views must exist before listeners are registered and data is loaded.
        if (isFirstCreate) {
            initViews(view);
            registerListeners();
            loadCache();
            loadData();
        }
        isFirstCreate = false;
    }

    public abstract P getPresenter();

    public abstract void loadCache();

    public abstract void loadData();

    public abstract void initViews(View view);

    public abstract void registerListeners();

    public abstract int getLayoutResId();
}
