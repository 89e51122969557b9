/*
 * Wraps an ErrorViewHolder as the list's error view: createView creates the holder and returns its
 * root, and the other methods delegate to it. setLoading checks for a missing holder, while
 * showNetError, showError and getView assume createView has already run. Both network and generic
 * errors are shown through the holder's network-error display.
 */
package app.search.recommend.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import search.srp.error.ErrorPresenterContract;
import search.srp.error.ErrorView;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import app.search.view.ErrorViewHolder;

public class RcmdTipWidget extends BaseView2<FrameLayout, ErrorPresenterContract> implements ErrorView, View.OnClickListener {

    public ErrorViewHolder errorViewHolder;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setLoading(boolean show) {
        // Toggles the holder's root visibility; before createView it does nothing.
        if (null != errorViewHolder) {
            errorViewHolder.setRootVisible(show);
        }
    }

    @Override
    public void showNetError(String message) {
        errorViewHolder.showNetworkError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showError(String message) {
        errorViewHolder.showNetworkError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showErrorCode(String errorCode) {

    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        errorViewHolder = new ErrorViewHolder();
        return errorViewHolder.createView(context);
    }

    @Override
    public FrameLayout getView() {
        return errorViewHolder.getRootView();
    }
}
