/*
 * Builds the pull-to-refresh indicator in code as a vertical column: a hidden spinner, a status
 * line and a hidden completion line. The refresh callbacks switch the status text and show the
 * spinner only between onRefreshBegin and onRefreshComplete. The setters restyle the three pieces.
 */
package common.ui.kit.component.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The header or footer of the UI kit's pull-to-refresh view (CoPullToRefreshView): a spinner and a
 * line of text (pull / loading / the completion text the list gives, e.g. the last update time).
 * Values of zero or less from the view's attributes keep the defaults.
 */
public class RefreshIndicatorView extends LinearLayout {

    public final PtrFrameLayout frame;
    public final ProgressBar progress;
    public final TextView textView;
    /**
     * Holds the completion text; it stays hidden until setCompleteText gets non-empty text.
     */
    public final TextView dateView;

    public RefreshIndicatorView(Context context, PtrFrameLayout frame) {
        super(context);
        this.frame = frame;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        textView = new TextView(context);
        dateView = new TextView(context);
        dateView.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(dateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null drawable keeps the spinner's current one.
     */
    public void setIndicatorDrawable(Drawable drawable) {
        if (drawable != null) {
            progress.setIndeterminateDrawable(drawable);
        }
    }

    public void setTextSize(int px) {
        if (px > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public void setDateTextSize(int px) {
        if (px > 0) {
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    /**
     * A gravity of 0 means none was given, so CENTER_HORIZONTAL from the constructor stays.
     */
    public void setIndicatorGravity(int gravity) {
        if (gravity > 0) {
            setGravity(gravity);
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setDateTextColor(int color) {
        dateView.setTextColor(color);
    }

    /**
     * Gives the spinner a px-by-px square with no check on the value.
     */
    public void setProgressSize(int px) {
        progress.setLayoutParams(new LayoutParams(px, px));
    }

    /** The text shown once the refresh is done; empty or null shows nothing. */
    public void setCompleteText(String text) {
        dateView.setText(text);
        dateView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void onRefreshPrepare() {
        textView.setText(R.string.co_refresh_pull);
    }

    public void onRefreshBegin() {
        progress.setVisibility(VISIBLE);
        textView.setText(R.string.co_refresh_loading);
    }

    public void onRefreshComplete() {
        progress.setVisibility(GONE);
        // Clears only the status line; the completion line set earlier keeps its text and
        // visibility.
        textView.setText(null);
    }

    public void onPositionChange(byte status, PtrIndicator indicator) {
        // Only the prepare status changes the text here; any other status leaves it as the
        // callbacks set it.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            textView.setText(R.string.co_refresh_pull);
        }
    }
}
