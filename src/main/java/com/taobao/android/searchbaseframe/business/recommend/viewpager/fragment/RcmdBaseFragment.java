/*
 * A ViewPager tab fragment that loads its widget lazily: work runs only once init has supplied its
 * data, its view exists and the tab is visible. doLazyLoad is reached from onActivityCreated when
 * the tab is already visible, or from setUserVisibleHint once the view exists, whichever happens
 * second. The shared pager adapter's modelSet flag holds every other tab back until the adapter's
 * current tab has loaded. Components are built once per view creation, while data is bound once
 * per fragment instance.
 */
package com.taobao.android.searchbaseframe.business.recommend.viewpager.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.android.searchbaseframe.CoreContext;
import search.srp.rcmd.list.RcmdTabListWidget;
import app.rcmd.viewpager.adapter.RcmdPagerAdapter;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.util.SdkLog;

import java.util.Map;

public abstract class RcmdBaseFragment<WIDGET extends RcmdTabListWidget> extends Fragment {
    public static final String LOG_TAG = "RcmdBaseFragment";

    public static final String ARG_KEY_TAB_PARAM = "tabParam";
    public static final String ARG_KEY_TAB_INDEX = "tabIndex";

    public WIDGET mChildPageWidget;

    // 存放参数的容器
    public ItemData mParamPack;

    // 外部传递的父级容器
    public CoreContext mSCore;
    public Map<String, String> mExtraParams;

    // 初始化完成标识
    public boolean mInited;
    public RcmdPagerAdapter mAdapter;
    /**
     * 视图创建完成标记
     */
    public boolean mIsViewCreated;

    /**
     * 布局是否需要创建标识符
     */
    public boolean mNeedCreateComponents;

    /**
     * 是否需要绑定数据标识符
     */
    public boolean mNeedBindData = true;

    /**
     * The widget receives this fragment's arguments at this moment, so setTabArguments must come
     * first. A subclass's createChildWidget may also need setSCore to have run before this call.
     */
    public void init(ItemData pack) {
        mParamPack = pack;
        mChildPageWidget = createChildWidget();
        mChildPageWidget.setArguments(getArguments());
        mInited = true;
    }

    public abstract WIDGET createChildWidget();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
        // Each new view needs its components built again, so this flag is re-armed here.
        // mNeedBindData is not re-armed, so data is bound only once per instance.
        mNeedCreateComponents = true;
        SdkLog.log(LOG_TAG, getTabParam() + ":onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SdkLog.log(LOG_TAG, getTabParam() + ":onActivityCreated");
        // Covers a hint that was set before the view existed, which setUserVisibleHint skipped.
        if (getUserVisibleHint() && mInited) {
            doLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated this does nothing; onActivityCreated picks the load up later.
        if (isVisibleToUser && mIsViewCreated) {
            doLazyLoad();
        }
        SdkLog.log(LOG_TAG, getTabParam() + ":setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hint-driven loads now wait until the next onViewCreated.
        mIsViewCreated = false;
        SdkLog.log(LOG_TAG, getTabParam() + ":onDestroyView");
    }

    public CoreContext getSCore() {
        return mSCore;
    }

    public void setSCore(CoreContext sCore) {
        mSCore = sCore;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        mExtraParams = extraParams;
    }


    public void doLazyLoad() {
        // Until some tab has set modelSet, only the tab the adapter reports as current may load,
        // so the default tab loads before any other.
        if (mAdapter != null && !mAdapter.modelSet && !mAdapter.isCurrentTab(getTabParam())) {
            SdkLog.log(LOG_TAG, "默认tab尚未加载");
            return;
        }
        if (isInited() && isViewCreated()) {
            // 构造布局
            if (mNeedCreateComponents) {
                createComponents();
                mNeedCreateComponents = false;
            }
            // 绑定数据
            if (mNeedBindData) {
                bindDataToView();
                mNeedBindData = false;
            }
            // Runs on every lazy load that passes the checks, unlike the two one-shot steps above.
            prepareSharedContainer();
            if (mAdapter != null && !mAdapter.modelSet) {
                SdkLog.log(LOG_TAG, "默认tab已加载");
                // Releases the gate for the other tabs.
                mAdapter.modelSet = true;
            }
        } else {
            SdkLog.log(LOG_TAG, "fragment is not inited or view is not created!");
        }
    }

    public void setTabArguments(String tabParam, int tabIndex) {
        Bundle b = new Bundle();
        b.putString(ARG_KEY_TAB_PARAM, tabParam);
        b.putInt(ARG_KEY_TAB_INDEX, tabIndex);
        setArguments(b);
    }

    public String getTabParam() {
        Bundle args = getArguments();
        // Gives an empty string only when there are no arguments; arguments without the key give
        // null.
        return args == null ? "" : args.getString(ARG_KEY_TAB_PARAM);
    }

    public int getTabIndex() {
        Bundle args = getArguments();
        // Gives 0 when there are no arguments or the key is absent.
        return args == null ? 0 : args.getInt(ARG_KEY_TAB_INDEX);
    }

    public boolean isInited() {
        return mInited;
    }

    public boolean isViewCreated() {
        return mIsViewCreated;
    }

    public WIDGET getChildPageWidget() {
        return mChildPageWidget;
    }

    public void bindDataToView() {
        SdkLog.log(LOG_TAG, "bindDataToView: " + getArguments());
        mChildPageWidget.loadChildData();
    }

    public void createComponents() {
    }

    /**
     * 准备共享容器
     */
    public void prepareSharedContainer(){}

    public void destroyComponents() {
    }

    public void setPagerAdapter(RcmdPagerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Tab切换的时候调用
     */
    public void onTabChanged() {
        // Assumes init has run, since mChildPageWidget is null before that.
        mChildPageWidget.bindRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget is null when init never ran.
        if (mChildPageWidget != null) {
            mChildPageWidget.dispatchLifecycle();
        }
    }
}
