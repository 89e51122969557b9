/*
 * View contract for the filter side panel. It covers showing the panel and animating it away,
 * hosting filter group views in a container, toggling loading and error overlays, and scrolling.
 * Each error method takes the click handler for that state's button.
 */
package app.srp.filter.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface FilterPanelView extends ViewContract<ViewGroup, FilterPanelPresenter>{
    void show(Activity activity);

    void animateHide();

    ViewGroup getGroupContainer();

    void addGroupView(View view);

    void removeGroupView(View view);

    /** 隐藏 Loading 面板 */
    void hideLoading();

    /** 展示 Loading 面板 */
    void showLoading();

    /**
     * 展示网络错误面板
     * @param retryClickListener 重试回调
     */
    void showNetworkError(View.OnClickListener retryClickListener);

    void hideNetworkError();

    /**
     * 展示普通错误面板
     * @param retryClickListener 重试回调
     */
    void showErrorWithRetry(View.OnClickListener retryClickListener);

    /**
     * Shows the no-result state; the presenter passes a handler that dismisses the panel rather
     * than retrying.
     */
    void showCustomError(View.OnClickListener retryClickListener);

    void scrollToTop();

    void scrollToView(View view);

    void requestFocusOnPanel();
}
