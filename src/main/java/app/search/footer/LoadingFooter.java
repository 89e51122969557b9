/*
 * Footer view for a list, built through BaseView2 and driven by an AltFooterPresenterContract
 * presenter. createView inflates the footer, sets its height from ScreenConfig and adds a
 * LoadingBar. The fields it assigns are needed by every other method, so it must run first.
 * Tapping the footer asks the presenter to retry.
 */
package app.search.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmall.falsework.ui.widget.LoadingBar;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.ScreenConfig;
import search.srp.footer.alt.AltFooterPresenterContract;
import search.srp.footer.alt.AltFooterView;
import com.taobao.android.searchbaseframe.widget.BaseView2;

/**
 * 显示加载中的底部View
 */
public class LoadingFooter
    extends BaseView2<FrameLayout, AltFooterPresenterContract>
    implements AltFooterView {

    public FrameLayout footer;
    public LoadingBar loadingView;
    public TextView tipsView;

    @Override
    public void reset() {
        tipsView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        footer = (FrameLayout)
            LayoutInflater.from(context)
                .inflate(R.layout.las_list_footer, parent, false);

        // Inflating with a parent but without attaching gives the root layout params from that
        // parent, so this needs a non-null parent.
        ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
        layoutParams.height = ScreenConfig.footerHeight;

        loadingView = new LoadingBar(context);
        // Full width, wrapping its own height.
        footer.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // GONE frees the footer's height when no loading is needed. StatusFooter uses INVISIBLE
        // and keeps the space.
        footer.setVisibility(need ? View.VISIBLE : View.GONE);
    }
}
