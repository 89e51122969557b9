/*
 * Concrete footer view: an inflated FrameLayout holding one TextView, whose text shows the
 * loading, hint, no-more or retry state. A click anywhere on the container asks the presenter to
 * load more.
 */
package xsl.widget.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.widget.BaseView2;

/**
 * 加载更多的视图
 */

public class LoadingView extends BaseView2<FrameLayout, FooterPresenter> implements FooterView {
    /**
     * Both fields stay null until createView runs, so every other method needs createView to have
     * been called first.
     */
    public FrameLayout loadingContainer;
    public TextView loadingText;

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden footer takes no layout space.
        this.loadingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        this.loadingText.setText("加载中...");
    }

    @Override
    public void showNoMore() {
        this.loadingText.setText("没有更多内容了");
    }

    @Override
    public void showLoadingHint() {
        this.loadingText.setText("加载中");
    }

    @Override
    public void showRetry() {
        this.loadingText.setText("加载失败，请点击重试");
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup container) {
        // With attachToRoot false, the container only supplies layout params; the inflated view is
        // returned, not attached.
        this.loadingContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.libsf_xsl_loading_view, container, false);
        this.loadingText = (TextView) this.loadingContainer.findViewById(R.id.libsf_xsl_loading_text);

        this.loadingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingView.this.getPresenter().loadMore();
            }
        });
        return this.loadingContainer;
    }

    @Override
    public FrameLayout getView() {
        return this.loadingContainer;
    }
}
