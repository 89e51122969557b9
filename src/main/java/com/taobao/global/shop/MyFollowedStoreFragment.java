/*
 * Lists the user's followed shops, along with recommendations, in a paged RecyclerView. The first
 * onPageStart, whether from onResume or from becoming visible, calls initData to fetch page 1.
 * Scrolling fetches the next page while pageInfo says more pages exist, and a login-success
 * broadcast or a retry reloads from page 1. Results arrive through onSuccess and onFailed, which
 * both clear the isLoading guard, and onDestroyView cancels any pending request.
 */
package com.taobao.global.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.login.LoginManager;
import com.taobao.global.shop.data.PageInfo;
import com.taobao.global.shop.data.ShopCollectionResult;
import com.taobao.global.shop.services.ShopCollectionService;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.adapters.LoadMoreAdapter;
import com.tmall.falsework.ui.fragment.LoadingFragment;

import app.log.Logger;
import g.r.j.shop.ShopCollectionCallback;
import shop.follow.event.EventCenter;
import shop.follow.event.EventListener2;
import g.r.j.shop.ui.FollowShopAdapter;

public class MyFollowedStoreFragment extends LoadingFragment implements ShopCollectionCallback, EventListener2 {
    public static final String TAG = MyFollowedStoreFragment.class.getSimpleName();

    public ShopCollectionService myFollowedStoreService;
    public FollowShopAdapter recommendAdapter;
    public RecyclerView shopCollectionList;

    public PageInfo pageInfo;
    public ShopCollectionResult collectionResult;

    public LoadMoreAdapter loadMoreAdapter;
    public boolean isLoading = false;
    public boolean isViewCreated = false;
    public boolean isMenuVisible = false;
    public boolean isFirstLoad = true;

    public View contentView;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_my_follow_store_list;
    }

    @Override
    public boolean isAddLoadingView() {
        return true;
    }

    /**
     * Only NOTIFY_LOGIN_SUCCESS reloads the list; other login actions are ignored.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == null) {
                return;
            }

            if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                initData();
            }
        }
    };

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        this.contentView = contentView;
        shopCollectionList = (RecyclerView) contentView.findViewById(R.id.recommened_store_list);
        // Both of these registrations are undone in onDestroyView, so keep the two places in step
        // if either one moves.
        EventCenter.getInstance().register(this);
        LoginBroadcastHelper.registerLoginReceiver(getContext(), loginReceiver);
        initLoadingStyle(LoadingStyle.TOP_STYLE);
        recommendAdapter = new FollowShopAdapter(getContext());
        loadMoreAdapter = new LoadMoreAdapter(recommendAdapter);
        loadMoreAdapter.addScrollListener(shopCollectionList, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This runs on every scroll state change, and it does nothing until a first page
                // with a followed list has loaded.
                if (collectionResult == null || collectionResult.followedShopList == null) {
                    return;
                }
                // Missing page info, or hasMore set to false, means the list has ended, so the
                // footer shows LOADING_END and no request is made.
                if (pageInfo == null || !pageInfo.hasMore) {
                    loadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_END);
                    return;
                }
                // isLoading stops a second request for the same next page while one is still in
                // flight.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                loadMoreData(pageInfo.pageNum + 1);
                loadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        shopCollectionList.setLayoutManager(manager);
        shopCollectionList.setAdapter(loadMoreAdapter);

    }

    /**
     * Hides the content and shows the loading state until onSuccess makes the content visible
     * again.
     */
    private void initData() {
        setLoadingState(LoadingState.LOADING_STATE);
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        loadMoreData(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void reTry() {
        super.reTry();
        initData();
    }

    public void loadMoreData(int pageNum) {
        if (myFollowedStoreService == null) {
            myFollowedStoreService = new ShopCollectionService();
        }
        // The page size is fixed at 10. The service is created on first use and receives this
        // fragment as its callback.
        myFollowedStoreService.fetchFollowedShopList(pageNum, 10, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        EventCenter.getInstance().unregister(this);
        LoginBroadcastHelper.unregisterLoginReceiver(getContext(), loginReceiver);
        if (myFollowedStoreService != null) {
            myFollowedStoreService.cancelRequest();
        }
    }

    @Override
    public void onSuccess(ShopCollectionResult collectionResult) {
        // The loading state and isLoading are reset before the null check, so a null response
        // still ends loading.
        setLoadingState(LoadingState.END_STATE);
        isLoading = false;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (collectionResult == null) {
            return;
        }
        this.collectionResult = collectionResult;
        pageInfo = collectionResult.pageInfo;
        // The last argument is true only when Login has a non-empty user id. pageInfo is replaced
        // with this response's page info, so the scroll listener's next request is pageNum plus 1,
        // for example page 2 after page 1.
        recommendAdapter.bindData(collectionResult.recommendTitle, collectionResult.recommendShopList, collectionResult.followedShopList, !TextUtils.isEmpty(Login.getUserId()));
    }

    @Override
    public void onFailed(String retCode, String msg) {
        Logger.errorFormat("ShopFollow", TAG, "getShopInfoFailed: retCode=%s msg=%s", retCode, msg);
        // pageInfo here comes from the last successful response, not from the request that failed.
        // If nothing has succeeded yet it is null, and the whole page shows the fail state.
        if (pageInfo == null || pageInfo.pageNum == 1) {
            setLoadingState(LoadingState.FAIL_STATE);
        }
        isLoading = false;
    }

    @Override
    public String[] observeEvents() {
        return new String[]{"login"};
    }

    /**
     * A "login" event from the EventCenter opens login or registration; other keys are ignored.
     */
    @Override
    public void onEvent(String key, Object object) {
        switch (key) {
            case "login":
                LoginManager.loginOrRegister(true);
                break;
            default:
        }
    }

    public void onPagePause() {
        Logger.info("ShopFollow", TAG, "onPagePause");
    }

    public void onPageStart() {
        Logger.info("ShopFollow", TAG, "onPageStart");

        // isFirstLoad makes only the first onPageStart load data; later resumes or visibility
        // changes only log.
        if (isFirstLoad) {
            Logger.info("ShopFollow", TAG, "onLazyLoadData");
            onLazyLoadData();
        }
        isFirstLoad = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("ShopFollow", TAG, "onPause");
        onPagePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.infoFormat("ShopFollow", TAG,"%s : %s : %s", "onResume", isViewCreated, isMenuVisible);
        onPageStart();
    }

    public void onLazyLoadData() {
        initData();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        Logger.infoFormat("ShopFollow", TAG, "%s : %s : %s", "setUserVisibleHint", isVisibleToUser, isViewCreated);
        isMenuVisible = isVisibleToUser;
        // Visibility changes made before the view exists are only recorded. After the view exists
        // they map to onPagePause or onPageStart.
        if(!isMenuVisible && isViewCreated){
            onPagePause();
        }
        if(isMenuVisible && isViewCreated){
            onPageStart();
        }
    }
}
