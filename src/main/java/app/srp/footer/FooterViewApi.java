/*
 * Footer view contract over a FrameLayout: one visibility toggle plus one call for each footer
 * state the footer presenter can choose.
 */
package app.srp.footer;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface FooterViewApi extends ViewContract<FrameLayout, FooterPresenterApi> {
    void setFooterVisible(boolean visible);
    void showLoading();
    void showNoMoreData();
    void showLoadMore();
    void showLoadFailed();
}
