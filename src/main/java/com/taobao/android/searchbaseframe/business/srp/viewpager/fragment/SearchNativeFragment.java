/*
 * Native tab fragment whose view is the child widget's own view, built by the primary factory from
 * the core's feature factories.
 */
package com.taobao.android.searchbaseframe.business.srp.viewpager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import search.presenter.factory.FeatureFactories;
import search.childpage.widget.ChildPageWidgetContract;

public class SearchNativeFragment extends SearchBaseFragment<ChildPageWidgetContract> {
    public static final String TAG = "SearchNativeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Before init() there is no widget, so no view is returned and onViewCreated is not
        // called, which keeps doLazyLoad blocked.
        if (null == mChildPageWidget) {
            return null;
        }

        return mChildPageWidget.getView();
    }

    @Override
    public ChildPageWidgetContract createChildWidget() {
        // Requires setSCore first and a FeatureFactories in the feature factories.
        FeatureFactories factory = (FeatureFactories) mSCore.factories().feature();
        // Receives the mParamPack that init() assigns just before calling this.
        return factory.primaryFactory.create(mParamPack);
    }
}
