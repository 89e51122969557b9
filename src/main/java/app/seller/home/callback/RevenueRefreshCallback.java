/*
 * Stops a pull-to-refresh spinner once a revenue request ends, whether it succeeds or fails; the
 * returned revenue data and error details are ignored.
 */
package app.seller.home.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taobao.global.seller.home.model.SellerRevenueResponse;

public class RevenueRefreshCallback implements RevenueCallback {

    /**
     * May be null, in which case both callbacks do nothing.
     */
    public SwipeRefreshLayout refreshLayout;

    public RevenueRefreshCallback(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(SellerRevenueResponse.SellerRevenueModel revenueModel) {
        if (refreshLayout != null) {

            refreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
