/*
 * Error view wrapping one ErrorViewHolder. setLoading toggles the holder's root visibility. Net
 * errors and general errors both show the network-error layout, whose button calls retry on the
 * presenter. The presenter must implement RetryView, or the click's cast throws
 * ClassCastException.
 */
package search.tips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.search.view.ErrorViewHolder;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import srp.error.lite.ErrorPresenterContract;
import srp.error.lite.ErrorView;

public class TipsView extends BaseView2<FrameLayout, ErrorPresenterContract> implements ErrorView {
    public ErrorViewHolder tipsView;

    @Override
    public void setLoading(boolean loading) {
        // Only this method tolerates a missing holder; the others dereference it directly and need
        // createView to have run.
        if (tipsView != null) {
            tipsView.setRootVisible(loading);
        }
    }

    @Override
    public void showNetError(String errorCode) {
        tipsView.showNetworkError(errorCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetryView) getPresenter()).retry();
            }
        });
    }

    @Override
    public void showError(String errorCode) {
        // General errors reuse the network-error layout and its retry button.
        tipsView.showNetworkError(errorCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetryView) getPresenter()).retry();
            }
        });
    }

    @Override
    public void setHeight(int height) {
        tipsView.setRootHeight(height);
    }

    @Override
    public void setErrorCode(String errorCode) {
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup viewGroup) {
        // The holder is kept so getView and the state methods work on the same root frame.
        tipsView = new ErrorViewHolder();
        return tipsView.createView(context);
    }

    @Override
    public FrameLayout getView() {
        return tipsView.getRootView();
    }
}
