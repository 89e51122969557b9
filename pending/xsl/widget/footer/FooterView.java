/*
 * View contract for the load-more footer: its visibility plus four text states, namely loading,
 * loading hint, no more and retry.
 */
package xsl.widget.footer;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

/**
 * 加载更多的视图
 */

public interface FooterView extends ViewContract<FrameLayout, FooterPresenter> {
    void setVisible(boolean visible);

    void showLoading();

    void showNoMore();

    void showLoadingHint();

    void showRetry();
}
