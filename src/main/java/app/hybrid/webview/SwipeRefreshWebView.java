/*
 * Lets a parent SwipeRefreshLayout start a pull-to-refresh only after the page has been pulled
 * past its top. A touch-down disables the parent layout. A downward overscroll re-enables it while
 * swipeRefreshEnabled is true. Both changes are posted to the main executor rather than applied
 * directly.
 */
package app.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.threads.Threads;

public class SwipeRefreshWebView extends WVUCWebView {

    /**
     * When false, overscroll no longer re-enables the parent, so the layout stays disabled after
     * the next touch-down.
     */
    public boolean swipeRefreshEnabled = true;

    public SwipeRefreshWebView(Context context) {
        super(context);
        initTouchListener();
    }

    @Override
    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY means the content is being pulled down beyond its scroll range.
        if (deltaY < 0) {
            ViewParent parent = getParent();
            if (parent instanceof SwipeRefreshLayout && swipeRefreshEnabled) {
                setParentRefreshEnabled((SwipeRefreshLayout) parent, true);
            }
        }
        return super.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public SwipeRefreshWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initTouchListener();
    }

    /**
     * Posts the change to the main executor instead of calling setEnabled directly, so it runs on
     * that executor's thread.
     */
    public final void setParentRefreshEnabled(final SwipeRefreshLayout refreshLayout, final boolean enable) {
        Threads.mainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnabled(enable);
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void initTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    ViewParent parent = getParent();
                    if (parent instanceof SwipeRefreshLayout) {
                        setParentRefreshEnabled((SwipeRefreshLayout) parent, false);
                    }
                }
                // Returns false so the WebView still receives and handles the event itself.
                return false;
            }
        });
    }

    public void setSwipeRefreshEnable(boolean isEnable) {
        swipeRefreshEnabled = isEnable;
    }
}
