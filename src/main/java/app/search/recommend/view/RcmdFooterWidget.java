/*
 * Shows the footer of the recommendation list as either a loading bar or a one-line tip: no more
 * results, loading, or failure, with the text taken from resources. createView must run first,
 * because it inflates the root, adds the loading bar on top of the inflated layout and finds the
 * tip view that every other method uses. A tap anywhere on the footer asks the presenter to retry
 * the search, whatever state is shown.
 */
package app.search.recommend.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmall.falsework.ui.widget.LoadingBar;
import com.taobao.tmoversea.android.R;

import android.content.Context;

import app.srp.footer.FooterPresenterApi;
import app.srp.footer.FooterViewApi;
import com.taobao.android.searchbaseframe.widget.BaseView2;

/**
 * 推荐列表底栏
 */
public class RcmdFooterWidget extends BaseView2<FrameLayout, FooterPresenterApi> implements FooterViewApi {

    public FrameLayout rootView;
    public LoadingBar loadingView;
    public TextView tipsView;

    /**
     * Hides with GONE, so a hidden footer takes no space in the list.
     */
    @Override
    public void setFooterVisible(boolean isVisual) {
        if (isVisual) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps the tip's layout space, so the footer height does not
        // jump when switching states.
        tipsView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMoreData() {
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
    public void showLoadFailed() {
        loadingView.setVisibility(View.INVISIBLE);
        tipsView.setText(tipsView.getContext().getResources().getString(R.string.las_smth_wrong_msg));
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        rootView = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.las_rcmd_list_footer, parent, false);

        // The loading bar is created in code and added to the root, filling its width and sized to
        // its own height.
        loadingView = new LoadingBar(context);
        rootView.addView(loadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        tipsView = (TextView) rootView.findViewById(R.id.rcmd_load_tips);
        rootView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                getPresenter().retrySearch();
            }
        });

        return rootView;
    }

    @Override
    public FrameLayout getView() {
        return rootView;
    }
}
