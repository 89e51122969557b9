/*
 * Concrete tab fragment whose widget is built by the core context's model factories from the
 * parameter pack, and whose view is the widget's own view.
 */
package com.taobao.android.searchbaseframe.business.recommend.viewpager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recommend.base.ModelFactories;
import search.srp.rcmd.list.RcmdTabListWidget;

public class RcmdNativeFragment extends RcmdBaseFragment<RcmdTabListWidget> {
    public static final String TAG = "RcmdNativeFragment";

    public RcmdNativeFragment() {
        // required
    }

    @Override
    public RcmdTabListWidget createChildWidget() {
        // Needs setSCore to have run before init; otherwise mSCore is null here.
        ModelFactories factories = (ModelFactories) mSCore.factories().model();
        return (RcmdTabListWidget) factories.toolbarAdapterFactory.create(mParamPack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When init has not created the widget yet, there is no view, so the tab shows nothing.
        if (mChildPageWidget == null) return null;
        return mChildPageWidget.getView();
    }
}
