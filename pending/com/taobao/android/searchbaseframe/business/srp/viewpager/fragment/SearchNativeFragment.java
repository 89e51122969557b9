package com.taobao.android.searchbaseframe.business.srp.viewpager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import search.childpage.model.ChildPageFactory;
import search.childpage.widget.ChildPageWidgetContract;

public class SearchNativeFragment extends SearchBaseFragment<ChildPageWidgetContract> {
    public static final String TAG = "SearchNativeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view if init has not run, so onViewCreated is never called and lazy loading
        // never proceeds.
        if (null == mChildPageWidget) {
            return null;
        }

        return mChildPageWidget.getView();
    }

    @Override
    public ChildPageWidgetContract createChildWidget() {
        // Requires setSCore first and a ChildPageFactory in the features.
        ChildPageFactory factory = (ChildPageFactory) mSCore.getFeatures().get();
        return factory.primaryFactory.create(mParamPack);
    }
}
