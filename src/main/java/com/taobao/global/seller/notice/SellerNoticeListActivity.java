/*
 * Shows one notice category's list, with pull-to-refresh for newer notices and load-more for older
 * ones, and forwards both gestures to the presenter with the category code read from the launching
 * intent. The presenter reports back through showNotices. The isLoadOlder flag chooses between
 * appending a page and replacing the whole list. A single lazily created loading dialog is shown
 * on first load and on retry, and hidden when a full (non-older) result arrives. The refresh
 * header's last-update text comes from the presenter's stored sync time for the category.
 */
package com.taobao.global.seller.notice;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.notice.domain.Notice;
import com.taobao.qui.component.refresh.CoPullToRefreshView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import seller.common.base.BaseMvpActivity;
import app.seller.binding.SellerNoticeListBinding;
import app.seller.notice.adapter.NoticeAdapter;
import app.seller.notice.presenter.NoticeListView;
import app.seller.notice.presenter.NoticePresenter;
import app.seller.notice.util.DateFormatCache;
import g.r.j.ui.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@Route(path = "/seller/notice-list")
public class SellerNoticeListActivity extends BaseMvpActivity<NoticePresenter> implements NoticeListView {
    public SellerNoticeListBinding binding;
    public NoticeAdapter adapter;
    public String categoryCode;
    public String categoryName;
    public SimpleDateFormat dateFormat;
    public LoadingDialog progressDialog;

    @Override
    public String getPageName() {
        return "SellerNoticeListActivity";
    }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    /**
     * Created on first use and then reused, so each refresh-time update does not fetch the
     * day/month/year 24-hour formatter again.
     */
    public final SimpleDateFormat getDateFormat() {
        if (this.dateFormat == null) {
            this.dateFormat = DateFormatCache.getFormat("dd/MM/yyyy HH:mm:ss");
        }
        return this.dateFormat;
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    public void hideLoading() {
        LoadingDialog loadingDialog;
        // Dismissing is skipped while the activity is finishing, when no dialog was ever created,
        // or when it is already hidden. Calling this repeatedly is harmless.
        if (isFinishing() || (loadingDialog = this.progressDialog) == null || !loadingDialog.isShowing()) {
            return;
        }
        this.progressDialog.dismiss();
    }

    public final void initRefreshView(SellerNoticeListBinding binding) {
        // Retry action shown by the status layout for status 2 and 3
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerNoticeListActivity.this.showLoading();
                // Retry goes through the same presenter refresh as the pull gesture, and its
                // result arrives in showNotices with isLoadOlder false, which hides the dialog
                // shown just above.
                SellerNoticeListActivity.this.presenter.refresh(SellerNoticeListActivity.this.categoryCode);
            }
        };
        binding.statusLayout.putAction(2, getString(R.string.seller_message_refresh), retryListener);
        binding.statusLayout.putAction(3, getString(R.string.seller_message_refresh), retryListener);
        binding.refreshLayout.setOnRefreshListener(new CoPullToRefreshView.RefreshListener() {
            @Override
            public void onLoadMore() {
                SellerNoticeListActivity.this.presenter.loadOlder(SellerNoticeListActivity.this.categoryCode);
            }

            @Override
            public void onRefresh() {
                SellerNoticeListActivity.this.presenter.refresh(SellerNoticeListActivity.this.categoryCode);
            }
        });
        binding.refreshLayout.startRefresh();
        // The adapter starts with no data; showNotices later fills it with setData or addData.
        this.adapter = new NoticeAdapter(this, null);
        binding.noticeList.setAdapter(this.adapter);
        showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = SellerNoticeListBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Both extras may be absent, leaving null. They are read before initToolbar and
        // initRefreshView because the title and every presenter call use them.
        this.categoryCode = getIntent().getStringExtra("k_category_code");
        this.categoryName = getIntent().getStringExtra("k_category_name");
        initToolbar();
        initRefreshView(this.binding);
    }

    public void showLoading() {
        // One dialog instance is kept for the activity's lifetime and only shown if not already
        // visible, so repeated calls never stack dialogs.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this);
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    public void showNotices(List<Notice> notices, boolean isLoadOlder) {
        this.binding.refreshLayout.setVisibility(View.VISIBLE);
        if (isLoadOlder) {
            // Older notices are appended below the current list
            if (notices == null || notices.size() <= 0) {
                // An empty or null page of older notices ends the footer with the no-more-updates
                // text and leaves the list unchanged.
                this.binding.refreshLayout.setFooterRefreshComplete(getString(R.string.seller_message_no_more_update));
                return;
            }
            // The count before appending is the index of the first new item. With 20 items and 10
            // appended, the list scrolls to position 20.
            int lastIdx = this.adapter.getItemCount();
            this.adapter.addData(notices);
            this.binding.refreshLayout.setFooterRefreshComplete(null);
            this.binding.noticeList.smoothScrollToPosition(lastIdx);
            return;
        }
        hideLoading();
        // An empty result sets status 2, which has the retry action, and hides the list. setData
        // still runs below, so old items are replaced by the empty or null list.
        if (notices == null || notices.size() == 0) {
            this.binding.statusLayout.setStatus(2);
            this.binding.refreshLayout.setVisibility(View.GONE);
        }
        this.adapter.setData(notices);
        updateRefreshTime(this.presenter.getLastSyncTime(this.categoryCode));
    }

    public final void updateRefreshTime(long timeMillis) {
        // Zero or negative means no recorded sync time, so the header completes without a time
        // string.
        if (timeMillis <= 0) {
            this.binding.refreshLayout.setRefreshComplete(null);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        String refreshTime = getDateFormat().format(calendar.getTime());
        this.binding.refreshLayout.setRefreshCompleteWithTimeStr(getString(R.string.seller_message_last_update_time) + " " + refreshTime);
    }

    public final void initToolbar() {
        NavToolbar.Builder builder = new NavToolbar.Builder();
        NavToolbar toolbar = builder.findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        // The title is the category name extra, which is null when the intent did not supply it.
        toolbar.setTitle(this.categoryName);
    }
}
