/*
 * View side of the footer: a FrameLayout-based contract whose methods switch among loading, reset,
 * no-more, load-more and error displays.
 */
package search.srp.footer;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface FooterView extends ViewContract<FrameLayout, FooterPresenterContract> {
    void setLoading(boolean isLoading); //loading显示

    void reset(); //初始reset状态

    void showNoMore(); //没有更多

    void showLoadMore(); //加载更多

    void showError(); //加载失败
}
