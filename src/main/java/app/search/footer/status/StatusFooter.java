/*
 * List footer that shows one state at a time: a LoadingBar spinner, or a tip text for no more
 * results, load more, or an error. A FooterPresenterContract presenter drives it through these
 * methods. reset restores the spinner. Tapping anywhere on the footer calls the presenter's retry.
 * createView assigns the views every other method uses, so it must run first.
 */
package app.search.footer.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmall.falsework.ui.widget.LoadingBar;
import com.taobao.tmoversea.android.R;

import search.srp.footer.FooterPresenterContract;
import search.srp.footer.FooterView;
import com.taobao.android.searchbaseframe.widget.BaseView2;

/**
 * 底部显示加载状态的View
 */
public class StatusFooter
        extends BaseView2<FrameLayout, FooterPresenterContract>
        implements FooterView {

    public FrameLayout footer;
    public LoadingBar loadingView;
    public TextView tipsView;

    @Override
    public void reset() {
        tipsView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMore() {
        loadingView.setVisibility(View.INVISIBLE);
        tipsView.setText(tipsView.getContext().getResources().getString(R.string.las_no_results_msg));
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMore() {
        loadingView.setVisibility(View.INVISIBLE);
        tipsView.setText(tipsView.getContext().getResources().getString(R.string.las_loading_msg));
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        loadingView.setVisibility(View.INVISIBLE);
        tipsView.setText(tipsView.getContext().getResources().getString(R.string.las_smth_wrong_msg));
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        footer = (FrameLayout)
                LayoutInflater.from(context)
                        .inflate(R.layout.las_list_footer, parent, false);


        // Added with FrameLayout's default params, which fill the parent in both directions. The
        // footer's height is left as inflated, unlike LoadingFooter.
        loadingView = new LoadingBar(context);
        footer.addView(loadingView);
        tipsView = footer.findViewById(R.id.load_tips);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry loading
                getPresenter().retry();
            }
        });
        return footer;
    }

    @Override
    public FrameLayout getView() {
        return footer;
    }

    @Override
    public void setLoading(boolean need) {
        // INVISIBLE keeps the footer's space in the list when loading is not needed.
        footer.setVisibility(need ? View.VISIBLE : View.INVISIBLE);
    }
}
