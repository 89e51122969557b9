/*
 * Screen for picking orders and returning them to the calling activity as JSON. It requests pages
 * of orders through the presenter and tracks the next page index. Pull-to-refresh restarts at page
 * 0 and scrolling fetches the next page. The loading flag keeps requests from overlapping, and
 * isCanLoadMore stops paging once a page comes back short or empty. Selection counts flow back
 * through the presenter to the amount label and the submit button. Submit sets an OK result with
 * the selected orders and finishes the activity.
 */
package com.alibaba.global.message.module.selectorders.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.global.message.module.selectorders.MsgSelectOrdersRecyclerAdapter;
import com.alibaba.global.message.module.selectorders.entity.MessageOrderMappedProduct;
import com.alibaba.global.message.module.selectorders.entity.OrderModel;
import com.alibaba.global.message.module.selectorders.presenter.MessageOrdersPresenterImpl;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.google.android.material.snackbar.Snackbar;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.adapters.LoadMoreAdapter;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.config.online.JsonUtils;
import app.log.Logger;

import java.util.List;

public class MsgSelectOrdersFragment extends BaseMsgOrderFragment<MessageOrdersPresenterImpl, MsgSelectOrdersFragment>
        implements MsgOrderView {
    public static final String TAG = "MsgSelectOrdersFragment";

    /**
     * Page size assumed by showData: a page with fewer items than this is treated as the last one.
     */
    public static final int DEFAULT_ORDERS_REQUESTED = 20;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public View mBottomBarContainer;
    public RecyclerView mRecyclerView;
    public LoadMoreAdapter mLazLoadMoreAdapter;

    public MsgSelectOrdersRecyclerAdapter mMsgSelectOrdersRecyclerAdapter;

    public TextView mSubmitButton;
    public TextView mAmountText;
    public View emptyOrdersView;

    /**
     * Index of the next page to request. It is reset to 0 on refresh and incremented only when a
     * page has items.
     */
    public int pageIndex = 0;
    /**
     * True from a request until showData runs; while set, it blocks both refresh and load-more.
     */
    public boolean loading = false;
    /**
     * Cleared by a short or empty page and set again by loadData.
     */
    public boolean isCanLoadMore = true;

    public static final String KEY_TARGET_ID = "TARGET_ID";

    /**
     * The target id travels in the arguments so that onCreate can hand it to the presenter.
     */
    public static MsgSelectOrdersFragment newInstance(String targetId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_ID, targetId);

        MsgSelectOrdersFragment msgSelectOrdersFragment = new MsgSelectOrdersFragment();
        msgSelectOrdersFragment.setArguments(bundle);
        return msgSelectOrdersFragment;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void initViews(View view) {
        MessageLog.e(TAG, "initViews");
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_msg_orders);
        mBottomBarContainer = view.findViewById(R.id.msg_bottom_bar_container);
        mSubmitButton = view.findViewById(R.id.btn_msg_commit_to_send);
        mAmountText = view.findViewById(R.id.msg_select_amount);
        emptyOrdersView = view.findViewById(R.id.msg_orders_no_items_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.msg_laz_orange));

        // 装填数据
        mRecyclerView = view.findViewById(R.id.recycler_msg_orders);
        final LinearLayoutManager linearLayout = new LinearLayoutManager(
                getActivity(), RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(linearLayout);

        // The adapters are created once per fragment. The presenter is handed to the adapter, and
        // as an OnItemCountChangeListener it forwards count and limit callbacks back to this
        // fragment.
        if (mLazLoadMoreAdapter == null) {
            mMsgSelectOrdersRecyclerAdapter = new MsgSelectOrdersRecyclerAdapter(mPresenter);

            mLazLoadMoreAdapter = new LoadMoreAdapter(mMsgSelectOrdersRecyclerAdapter);
        }
        mRecyclerView.setAdapter(mLazLoadMoreAdapter);

        // The bottom bar stays hidden and submit stays disabled until showData receives a
        // non-empty page.
        mBottomBarContainer.setVisibility(View.GONE);
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries type "orders" and the selected orders as a JSON string under
                // content.
                intent.putExtra("type", "orders");
                intent.putExtra("content", getSelectedOrdersFormatted());
                // If the fragment is detached, nothing is tracked or returned.
                if (getActivity() != null) {
                    trackSubmitButton();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        NavToolbar navToolbar = new NavToolbar.Builder()
                .findToolbarInView(view, R.id.msg_orders_toolbar);
        navToolbar.setCustomNavigationIcon(NavToolbar.NavIcon.CLOSE);
        navToolbar.setTitle(R.string.message_im_static_select_orders_title);
    }

    @Override
    public MessageOrdersPresenterImpl getPresenter() {
        return new MessageOrdersPresenterImpl();
    }

    @Override
    public void loadCache() {

    }

    @Override
    public void loadData() {
        showPageLoading();
        // This always requests page 0, whatever pageIndex is. The refresh handler resets pageIndex
        // first, so showData replaces the list rather than appending to it.
        mPresenter.requestPage(0);
        isCanLoadMore = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_msg_select_orders;
    }

    @Override
    public void registerListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // No refresh while a request is in flight, whose reply would otherwise be taken as page 0.
            if (loading) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            pageIndex = 0;
            loadData();
        });

        mLazLoadMoreAdapter.addScrollListener(mRecyclerView, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change reaches this check. Once no more pages exist, the footer
                // is only marked complete.
                if (!isCanLoadMore) {
                    mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_COMPLETE);
                    return;
                }

                if (!loading) {
                    // loadMoreData sets loading before the request, so further scroll events wait
                    // until showData clears it.
                    loadMoreData();
                    mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already created and attached the presenter, so it exists here. The
        // arguments must come from newInstance.
        super.onCreate(savedInstanceState);

        final Bundle argument = getArguments();
        final String targetId = argument.getString(KEY_TARGET_ID);
        mPresenter.setTargetId(targetId);
    }

    @Override
    public void showData(List<OrderModel.OrderItem> items) {
        hidePageLoading();
        mRecyclerView.setVisibility(View.VISIBLE);
        mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_COMPLETE);
        // A null list (from onError) or an empty one shows the empty state on the first page; on a
        // later page it ends paging with a no-more footer.
        if (items == null || items.isEmpty()) {
            if (pageIndex == 0) {
                showNoOrdersView();
            } else {
                mLazLoadMoreAdapter.updateFooterState(LoadMoreAdapter.LodingState.LOADING_NON);
                isCanLoadMore = false;
            }
        } else {
            mBottomBarContainer.setVisibility(View.VISIBLE);
            emptyOrdersView.setVisibility(View.GONE);

            // Example: page 0 returns 20 items, so setData runs, pageIndex becomes 1 and paging
            // stays on. A scroll then requests page 1, which returns 7 items: they are appended,
            // pageIndex becomes 2 and isCanLoadMore turns false.
            if (pageIndex == 0) {
                mMsgSelectOrdersRecyclerAdapter.setData(items);
            } else {
                mMsgSelectOrdersRecyclerAdapter.appendData(items);
            }
            // Submit is enabled only while the adapter reports at least one selected order.
            mSubmitButton.setEnabled(!mMsgSelectOrdersRecyclerAdapter.getSelectedOrders().isEmpty());
            pageIndex++;

            if (items.size() < DEFAULT_ORDERS_REQUESTED) {
                isCanLoadMore = false;
            }
        }
    }

    @Override
    public void updateCount(int selectPosition, int totalCount) {
        // Guards against callbacks that arrive before initViews has found the views.
        if (mSubmitButton == null || mAmountText == null) {
            return;
        }
        // For example, 3 selected of 10 shows "3/10" and enables submit; a count of 0 disables it.
        String selectStatus = selectPosition + "/" + totalCount;
        mAmountText.setText(selectStatus);
        mSubmitButton.setEnabled(selectPosition > 0);
    }

    @Override
    public void showItemSelectionExceeded() {
        if (mSwipeRefreshLayout != null) {
            final Snackbar snackbar = Snackbar.make(mSwipeRefreshLayout,
                    getString(R.string.message_im_static_selection_limitation_tip), Snackbar.LENGTH_SHORT);

            // 设置margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
            // The bottom margin lifts the snackbar by the msg_bottom_height dimension, truncated
            // from float to whole pixels.
            layoutParams.setMargins(0, 0, 0, (int) (getResources().getDimension(R.dimen.msg_bottom_height)));
            snackbar.getView().setLayoutParams(layoutParams);

            snackbar.show();
        }
    }

    /**
     * Called only from showData, so any reply, including a failure, releases the loading lock.
     */
    private void hidePageLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    private void showPageLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
        loading = true;
    }

    /**
     * Uses pageIndex, which showData has already advanced past the last page that had items.
     */
    private void loadMoreData() {
        loading = true;
        mPresenter.requestPage(pageIndex);
    }

    private void showNoOrdersView() {
        mRecyclerView.setVisibility(View.GONE);
        emptyOrdersView.setVisibility(View.VISIBLE);
        mBottomBarContainer.setVisibility(View.GONE);
    }

    // 返回已劝中的orders
    private String getSelectedOrdersFormatted() {
        return formatSelectedOrders(mMsgSelectOrdersRecyclerAdapter.getSelectedOrders());
    }

    private String formatSelectedOrders(List<MessageOrderMappedProduct> selectedOrderList) {
        String selectedOrders = "";
        try {
            selectedOrders = JsonUtils.toJSONString(selectedOrderList);
        } catch (Exception e) {
            Logger.logError("Message", TAG, "format selected orders error", e);
        }

        return selectedOrders;
    }

    private void trackSubmitButton() {
        MsgTrackUtil.sendOnClickEvent("select_orders",
                "selectorders_send_btn",
                null, MsgSpmConstants.MESSAGE_ORDERS_SPM_CNT + ".bottom.send");
    }
}
