/*
 * Web tab fragment whose widget is a ParamsPanel made by the page factory. init() also titles it
 * with the URL given to setUrl, and extra parameters are forwarded to it.
 */
package com.taobao.android.searchbaseframe.business.srp.viewpager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import srp.panel.api.ParamsPanel;
import search.presenter.factory.FeatureFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;

import java.util.Map;

public class SearchWebFragment extends SearchBaseFragment<ParamsPanel> {
    public String mTargetUrl;

    @Override
    public void init(ItemData paramPack) {
        super.init(paramPack);
        // setUrl must come before init, or the title is set to null.
        mChildPageWidget.setTitle(mTargetUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mChildPageWidget) {
            return null;
        }
        return mChildPageWidget.getView();
    }

    @Override
    public void setExtraParams(Map<String, String> params) {
        super.setExtraParams(params);
        // Requires init() first; super also keeps the map in mExtraParams.
        mChildPageWidget.setParams(params);
    }

    public void setUrl(String url) {
        mTargetUrl = url;
    }

    @Override
    public ParamsPanel createChildWidget() {
        FeatureFactories factory = (FeatureFactories) mSCore.factories().feature();
        Factory creator = factory.pageFactory;
        if (creator == null) {
            // Stops early when no page factory is configured, instead of failing later on a null
            // creator.
            throw new RuntimeException("web child page widget has no creator");
        }
        // Fails with ClassCastException if the factory returns something other than a ParamsPanel.
        return (ParamsPanel) creator.create(mParamPack);
    }
}
