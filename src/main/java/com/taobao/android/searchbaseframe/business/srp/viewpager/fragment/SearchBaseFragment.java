/*
 * Base fragment for one tab of a search results pager that puts off building and filling its child
 * page widget until three things hold: init() has run, the view exists and the tab is visible.
 * init() asks the subclass for the widget and hands it the tab arguments. setUserVisibleHint, and
 * a main-thread task posted from onActivityCreated, then call doLazyLoad. doLazyLoad is gated by
 * the shared pager adapter, so a non-current tab waits until the default tab has loaded. The flags
 * mNeedCreateComponents and mNeedBindData make components rebuild once per created view, while
 * data is bound only while mNeedBindData is true, which the first load clears.
 */
package com.taobao.android.searchbaseframe.business.srp.viewpager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import search.childpage.lifecycle.ChildPageLifecycle;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.util.PostTask;
import search.srp.viewpager.adapter.SearchPagerAdapter;
import com.taobao.android.searchbaseframe.CoreContext;

import java.util.Map;

public abstract class SearchBaseFragment<WIDGET extends ChildPageLifecycle> extends Fragment {
    public static final String LOG_TAG = "SearchBaseFragment";
    public static final String ARG_KEY_TAB_PARAM = "tabParam";
    public static final String ARG_KEY_TAB_INDEX = "tabIndex";
    public ItemData mParamPack;
    public boolean mInited;                       // init() 是否已完成
    public CoreContext mSCore;
    public WIDGET mChildPageWidget;          // mChildPageWidget在Fragment中-非单例
    public SearchPagerAdapter mAdapter;          //PagerAdapter
    public boolean mIsViewCreated;               // view是否创建完毕
    public boolean mNeedCreateComponents;        // 是否需要重新构建一些组件
    public boolean mNeedBindData = true;            // 是否需要重新绑定数据：bindDataToView，默认initialize后需要绑数据

    /**
     * 在此创建组件，视图创建后首次懒加载时调用
     */
    public void createComponents() {
    }

    public void destroyComponents() {

    }

    /**
     * 在doLazyLoad()中updateSharedComponent()之后调用
     */
    public void prepareSharedContainer() {

    }

    /**
     * 外部自上向下将数据传给WIDGET，通知WIDGET执行子流程
     */
    public void bindDataToView() {
        mSCore.getLog().info(LOG_TAG, "bindDataToView: " + getArguments());
        // Requires init() first, since mChildPageWidget is only created there.
        mChildPageWidget.bindWithData(null);
    }

    /**
     * 创建子Widget
     */

    public abstract WIDGET createChildWidget();


    public void setSCore(CoreContext sCore) {
        mSCore = sCore;
    }

    public CoreContext getSCore() {
        return mSCore;
    }

    /**
     * 子类表示完成了初始化
     */
    public void init(ItemData paramPack) {
        mParamPack = paramPack;
        // Subclass factories read mSCore and mParamPack, so setSCore must be called before init
        // and mParamPack must be assigned before this line.
        mChildPageWidget = createChildWidget();
        mChildPageWidget.setArguments(getArguments());
        mInited = true;
    }



    /**
     * 更新Fragment之间共享的元素
     */
    public void updateSharedComponent() {
        // Runs on every doLazyLoad, so the widget requests data each time the tab loads; headers
        // are rendered again after prepareSharedContainer.
        mChildPageWidget.requestData();
        mChildPageWidget.renderHeaders();
    }

    /**
     * 获取每个Fragment自己的参数字段，用于区分每个Fragment
     */
    public String getTabParam() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        } else {
            // Returns null when arguments exist but lack the key, unlike the empty string returned
            // when there are no arguments.
            return args.getString(ARG_KEY_TAB_PARAM);
        }
    }

    /**
     * 获取Tab的序号
     */
    public int getTabIndex() {
        Bundle args = getArguments();
        if (args == null) {
            return 0;
        } else {
            // Bundle.getInt yields 0 when the key is missing, the same as when there are no
            // arguments.
            return args.getInt(ARG_KEY_TAB_INDEX);
        }
    }

    public void setTabArguments(String tabParam, int tabIndex) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY_TAB_PARAM, tabParam);
        args.putInt(ARG_KEY_TAB_INDEX, tabIndex);
        // Call before init(), which copies these arguments into the widget.
        setArguments(args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before the view exists; in that case the task posted in
        // onActivityCreated covers the first load.
        if (isVisibleToUser && mIsViewCreated) {
            doLazyLoad();
        }

        Log.d(LOG_TAG, getTabParam() + ":setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
        mNeedCreateComponents = true;
        Log.d(LOG_TAG, getTabParam() + ":onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting defers the check until after the current lifecycle callbacks, and it only loads
        // if init() has run by then.
        PostTask task = new PostTask() {
            @Override
            public void execute() {
                if (getUserVisibleHint() && mInited
                        ) {
                    doLazyLoad();
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks doLazyLoad until the next onViewCreated, which also re-arms component creation.
        mIsViewCreated = false;
        Log.d(LOG_TAG, getTabParam() + ":onDestroyView");
    }

    public void onTabChanged() {
        // Requires init(), because it uses the widget without a null check.
        mChildPageWidget.sendPageTransition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget exists only if init() ran.
        if (mChildPageWidget != null) {
            mChildPageWidget.destroyDataSource();
        }
    }

    /**
     * 延迟加载，inited初始化好了 && 所在的tab可见
     */
    public void doLazyLoad() {
        // Example: with hasDefaultTab false and current tab "a", fragment "b" only logs, while "a"
        // loads and then sets hasDefaultTab, so "b" loads on its next call. With no adapter there
        // is no gating.
        if (mAdapter == null || mAdapter.hasDefaultTab || mAdapter.isCurrentTab(getTabParam())) { // 必须同步等待默认Tab加载
            if (isInited() && isViewCreated()) {
                if (mNeedCreateComponents) {
                    // 构建组件
                    createComponents();
                    mNeedCreateComponents = false;
                }

                if (mNeedBindData) {
                    // 绑定数据
                    bindDataToView();
                    mNeedBindData = false;
                }

                updateSharedComponent();
                prepareSharedContainer();
                if (mChildPageWidget != null) {
                    mChildPageWidget.renderHeaders();
                }
                // Only the first fragment to finish a load flips the shared flag, which opens
                // loading to the other tabs.
                if (mAdapter != null && !mAdapter.hasDefaultTab) {
                    mSCore.getLog().info(LOG_TAG, "默认tab已加载");
                    mAdapter.hasDefaultTab = true;
                }
            } else {
                // Logging here still needs mSCore set.
                mSCore.getLog().warn(LOG_TAG, "fragment is not inited or view is not created!");
            }
        } else {
            mSCore.getLog().info(LOG_TAG, "默认tab尚未加载");
        }
    }

    /**
     * 获取init()的结果，即有{@link #mParamPack}
     */
    public boolean isInited() {
        return mInited;
    }

    public boolean isViewCreated() {
        return mIsViewCreated;
    }

    public Map<String, String> mExtraParams;

    public void setExtraParams(Map<String, String> params) {
        mExtraParams = params;
    }

    /**
     * 设置fragment持有的viewPagerAdapter
     */
    public void setPagerAdapter(SearchPagerAdapter adapter) {
        mAdapter = adapter;
    }
}
