/*
 * Base for the product tab fragments, which load product pages into a RecyclerView only when the
 * tab first becomes visible. If visibility arrives before the view exists, the VIEWPRE state
 * defers the first load to onViewCreated. The presenter is obtained and attached in onCreate,
 * asked for pages by loadData and loadMoreData, and answers through showData or showError. Those
 * callbacks advance pageIndex, set the load-more footer and post the tab's item count for the
 * activity. The fragment also listens for SelectionStatusEvent and passes the flag to its adapter.
 */
package com.alibaba.global.message.module.selectproducts.base;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.global.message.base.BaseMonitorFragment;
import com.alibaba.global.message.module.selectproducts.event.OnProductUpdatedEvent;
import com.alibaba.global.message.module.selectproducts.event.SelectionStatusEvent;
import com.taobao.message.kit.eventbus.MsgEventBus;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.adapters.LoadMoreAdapter;

import java.util.Collections;
import java.util.List;

public abstract class BaseLazyloadFragment<P extends BaseMsgProductsPresenter, V extends BaseMsgProductsView, T> extends BaseMonitorFragment implements BaseMsgProductsView {

    /**
     * Makes initViews and registerListeners run only once, because the same root view is reused
     * when the view is recreated.
     */
    public boolean isFirstCreate = true;

    public P mPresenter;
    public View mRootView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from a request until showData or showError; it blocks refreshes and duplicate load-more
     * requests.
     */
    public boolean loading = false;
    public BaseMsgProductsRecyclerViewAdapter mProductsAdapter;
    /**
     * Next page to request. At 0 the next reply replaces the list; above 0 it is appended. It
     * grows by one after each non-empty reply.
     */
    public int pageIndex = 0;

    /**
     * Page size threshold: a reply shorter than this is treated as the last page, e.g. 20 items
     * keeps paging on while 12 stops it.
     */
    public static final int DEFAULT_ITEMS_LOADED = 20;
    /**
     * Cleared when a page comes back short or empty, and set again by loadData.
     */
    public boolean isCanLoadMore = true;
    public BaseStateView baseStateView;
    public LoadMoreAdapter mLazLoadMoreAdapter;

    public enum LoadingState {
        DEFAULT,// 默认状态
        VIEWPRE,// Pre状态
        HASDISPLAYED,// 已经显示完毕状态
    }

    /**
     * Moves DEFAULT → VIEWPRE (visible before the view existed) → HASDISPLAYED (first load done).
     */
    public LoadingState loadingState = LoadingState.DEFAULT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass supplies the presenter; attach also builds its model, using this fragment's
        // context.
        mPresenter = getPresenter();
        if (null != mPresenter) {
            mPresenter.attach(this);
        }
        if (!MsgEventBus.obtain().isRegistered(this)) {
            MsgEventBus.obtain().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once, so a view recreated by the pager keeps its widgets and loaded data.
        if (null == mRootView) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        }
        return mRootView;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isFirstCreate) {
            initViews(view);
            registerListeners();
        }
        isFirstCreate = false;
        // The tab became visible while it had no view, so the deferred first load runs now.
        if (loadingState == LoadingState.VIEWPRE) {
            onFirstDisplayed();
        }
    }

    /**
     * PageIndex
     *
     * @return PageIndex
     */
    public abstract int getPageIndex();

    public abstract int getLayoutResId();

    public abstract P getPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgEventBus.obtain().unregister(this);
        if (null != mPresenter) {
            mPresenter.detach();
        }
    }

    /**
     * Adapter
     *
     * @return Adapter
     */
    public abstract BaseMsgProductsRecyclerViewAdapter getAdapter();

    /**
     * 通知商品变化
     *
     * @param productCount count
     */
    private void notifyProductChanged(int productCount) {
        // Tagged with this fragment's page index so the activity can show or hide the bottom bar
        // for the visible tab.
        MsgEventBus.obtain().post(new OnProductUpdatedEvent(getPageIndex(), productCount));
    }

    /**
     * useEventBus
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionStatusEvent event) {
        // The adapter is null until initViews has run.
        if (event != null && null != mProductsAdapter) {
            mProductsAdapter.setSelectionEnabled(event.enabled);
        }
    }

    /**
     * 初始化View
     *
     * @param root root
     */
    public void initViews(View root) {
        baseStateView = root.findViewById(R.id.msg_base_state_view);
        mSwipeRefreshLayout = root.findViewById(R.id.msg_swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.msg_laz_orange));
        mProductsAdapter = getAdapter();
        // Wraps the product adapter so a load-more footer can be shown below the items.
        mLazLoadMoreAdapter = new LoadMoreAdapter(mProductsAdapter);
        baseStateView.setRecyclerViewAdapter(mLazLoadMoreAdapter);

    }

    /**
     * registerListeners
     */
    public void registerListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // No refresh while a request is in flight, whose reply would otherwise be taken as page 0.
            if (loading) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            // Resets to 0 so the reply replaces the list instead of appending.
            pageIndex = 0;
            loadData();
        });
        // 控制是否开启分页 是否关闭底部加载更多
        if (setPagingEnabled()) {
            //分页开启加载更多
            mLazLoadMoreAdapter.addScrollListener(baseStateView.getRecyclerView(), new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Each scroll state change either marks the footer complete when no pages
                    // remain, or requests the next page and shows the loading footer when none is
                    // in flight.
                    if(!isCanLoadMore){
                        mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_COMPLETE);
                    } else if (!loading) {
                        loadMoreData();
                        mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING);
                    }
                }

            });
        }
    }

    /**
     * setPagingEnabled
     *
     * @return 是否开启分页
     */
    public boolean setPagingEnabled() {
        // Subclasses return false to skip the load-more scroll listener entirely.
        return true;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Always requests page 0, but showData decides between replace and append from pageIndex,
        // so pageIndex must already be 0 (it starts there and refresh resets it).
        showPageLoading();
        mPresenter.requestPage(0);
        isCanLoadMore = true;
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Set before the request so a second scroll event cannot ask for the same page again.
        loading = true;
        mPresenter.requestPage(pageIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 若是第一次可见时加载数据
        if (isVisibleToUser) {
            // getView() is null before onCreateView, so the load is deferred by marking VIEWPRE.
            if (getView() == null) {
                loadingState = LoadingState.VIEWPRE;
            } else {
                if (loadingState != LoadingState.HASDISPLAYED) {
                    onFirstDisplayed();
                }
            }
        }
    }

    /**
     * 首次显示
     */
    public void onFirstDisplayed() {
        loadData();
        // Once marked, later visibility changes no longer reload.
        loadingState = LoadingState.HASDISPLAYED;
    }

    private void showPageLoading() {
        baseStateView.setState(BaseStateView.StateView.SHOW_LOADING);
        mSwipeRefreshLayout.setRefreshing(true);
        loading = true;
    }

    private void hidePageLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void showData(List list) {
        hidePageLoading();
        mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_COMPLETE);
        // An empty first page clears the adapter and shows the empty state; an empty later page
        // only ends paging.
        if (null == list || list.isEmpty()) {
            if (pageIndex == 0) {
                // setData clears first, so products that were checked are reported to the activity
                // as unselected.
                mProductsAdapter.setData(Collections.emptyList());
                baseStateView.setState(BaseStateView.StateView.SHOW_NO_ORDERS);
            } else {
                mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_NON);
                isCanLoadMore = false;
            }
        } else {
            baseStateView.setState(BaseStateView.StateView.SHOW_ORDERS);
            if (pageIndex == 0) {
                mProductsAdapter.setData(list);
            } else {
                mProductsAdapter.appendData(list);
            }
            // E.g. a first reply of 20 items moves pageIndex to 1, so the next load-more asks for
            // page 1.
            pageIndex++;
            if (list.size() < DEFAULT_ITEMS_LOADED) {
                isCanLoadMore = false;
            }
        }
        // Posted after every reply with the total across all loaded pages, including 0 for an
        // empty result.
        notifyProductChanged(mProductsAdapter.getItemCount());
    }

    @Override
    public void showError() {
        hidePageLoading();
        // An error on a later page leaves the items already shown in place.
        if (pageIndex == 0) {
            baseStateView.setState(BaseStateView.StateView.SHOW_NO_ORDERS);
        }
    }
}
