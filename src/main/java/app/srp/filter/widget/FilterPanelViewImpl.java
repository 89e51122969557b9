/*
 * Builds the filter panel from a layout containing a dimming shadow, a sliding panel with a scroll
 * view of group views, reset and done buttons, a loading layer and an error area. The root starts
 * GONE. show makes it visible, slides the panel in from its own width to the right and fades the
 * shadow in. animateHide reverses both and sets GONE when the shadow fade ends. Shadow taps and
 * rightward horizontal flings cancel through the presenter, and user scrolls ask it to hide the
 * keyboard. The hiding flag keeps a repeated hide from restarting a running animation.
 */
package app.srp.filter.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.search.view.ErrorViewHolder;
import com.zalnotra.android.search.uikit.ObservableScrollView;
import com.taobao.tmoversea.android.R;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class FilterPanelViewImpl extends BaseView2<ViewGroup, FilterPanelPresenter> implements FilterPanelView, View.OnClickListener {
    public FrameLayout root;
    public ViewGroup panel;
    public ObservableScrollView scrollView;
    public View shadow;
    public View resetButton;
    public View doneButton;
    public View loadingLayer;
    public FrameLayout networkErrorLayout;
    public ErrorViewHolder networkErrorView;
    public LinearLayout groupContainer;
    public GestureDetector gestureDetector;
    /**
     * True from the start of a hide animation until the shadow fade ends.
     */
    public boolean hiding;

    @Override
    @SuppressLint("InflateParams")
    public ViewGroup createView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        root = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.las_filter_root, null);
        panel = root.findViewById(R.id.panel);
        scrollView = root.findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScroll(ObservableScrollView v, int l, int t, int oldL, int oldT, boolean isUser) {
                if (isUser) {
                    getPresenter().onScrolled();
                }
            }
        });
        shadow = root.findViewById(R.id.black_shadow);
        shadow.setOnClickListener(this);
        resetButton = root.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(this);
        doneButton = root.findViewById(R.id.done_button);
        doneButton.setOnClickListener(this);
        loadingLayer = root.findViewById(R.id.loading_layer);
        loadingLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用于拦截手势事件
            }
        });
        // Must run after root is inflated, since it looks up the error frame inside it.
        initNetworkError(root);
        groupContainer = root.findViewById(R.id.group_container);
        // onFling acts only when both events exist, velocityX is positive (rightward), and
        // horizontal travel exceeds vertical. For example, a drag from (100,200) to (300,250)
        // gives dx 200 and dy 50, so it cancels. A leftward fling has velocityX ≤ 0 and is
        // ignored.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) return false;
                if (e2 == null) return false;
                if (velocityX <= 0) return false;
                float dx = Math.abs(e1.getX() - e2.getX());
                float dy = Math.abs(e1.getY() - e2.getY());
                if (dx > dy) {
                    getPresenter().onCancel();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        // Every touch on the scroll view goes through the detector first. When onTouch returns
        // true, the scroll view's own onTouchEvent is skipped for that event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Starts hidden; show relies on this visibility to decide whether to animate in.
        root.setVisibility(View.GONE);
        return root;
    }

    /**
     * One ErrorViewHolder, sized to match its parent inside the network_error frame, serves the
     * network, general and no-result states.
     */
    public final void initNetworkError(View rootView) {
        networkErrorLayout = rootView.findViewById(R.id.network_error);
        networkErrorView = new ErrorViewHolder();
        networkErrorView.createView(networkErrorLayout.getContext());
        networkErrorView.setRootHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        networkErrorLayout.addView(networkErrorView.getRootView());
    }

    @Override
    public ViewGroup getView() {
        return root;
    }

    @Override
    public void show(Activity activity) {
        // A no-op before createView has run.
        if (root == null) return;
        // 已经显示过
        if (root.getVisibility() == View.VISIBLE) return;
        activity.getWindow().getDecorView();
        root.setVisibility(View.VISIBLE);
        animateIn();
    }

    @Override
    public void onClick(View v) {
        if (v == shadow) {
            getPresenter().onCancel();
        } else if (v == resetButton) {
            getPresenter().onReset();
        } else if (v == doneButton) {
            getPresenter().onDoneClicked();
        }
    }

    public final void animateIn() {
        // The panel moves from one own width to the right back to its place in 300 ms, while the
        // shadow fades from 0 to 1 over the same time.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        anim.setDuration(300);
        panel.startAnimation(anim);
        AlphaAnimation shadowAnim = new AlphaAnimation(0, 1);
        shadowAnim.setDuration(300);
        shadow.startAnimation(shadowAnim);
    }

    @Override
    public void animateHide() {
        // Returns without doing anything if the view was never created, is already hidden, or is
        // mid-hide.
        if (root == null) return;
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (hiding) {
            return;
        }
        hiding = true;
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 1F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        anim.setDuration(300);
        panel.startAnimation(anim);
        AlphaAnimation shadowAnim = new AlphaAnimation(1, 0);
        shadowAnim.setDuration(300);
        shadow.startAnimation(shadowAnim);

        // The listener sits on the shadow fade, which lasts as long as the panel slide, so both
        // end together.
        shadowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hiding = false;
                // Until this runs the root is still VISIBLE, so a show() call during the 300 ms
                // hide returns early and the panel still ends GONE.
                if (root.getVisibility() == View.VISIBLE) {
                    root.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public ViewGroup getGroupContainer() {
        return groupContainer;
    }

    @Override
    public void addGroupView(View view) {
        groupContainer.addView(view);
    }

    @Override
    public void removeGroupView(View view) {
        groupContainer.removeView(view);
    }

    @Override
    public void hideLoading() {
        loadingLayer.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError(View.OnClickListener retryClickListener) {
        networkErrorLayout.setVisibility(View.VISIBLE);
        // The error code passed is an empty string.
        networkErrorView.showNetworkError("", retryClickListener);
    }

    @Override
    public void hideNetworkError() {
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorWithRetry(View.OnClickListener retryClickListener) {
        networkErrorLayout.setVisibility(View.VISIBLE);
        networkErrorView.showGeneralError("", retryClickListener);
    }

    @Override
    public void showCustomError(View.OnClickListener retryClickListener) {
        networkErrorLayout.setVisibility(View.VISIBLE);
        networkErrorView.showNoResult(true, retryClickListener);
    }

    @Override
    public void scrollToTop() {
        // Posted to the view's message queue, so the scroll runs after the current work on the UI
        // thread, such as changes to the group views.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    public void scrollToView(final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls only when the view's bottom lies below the visible window, and then just
                // far enough to line that bottom up with the window's bottom. For example, with
                // bottom 1500, height 1000 and scrollY 200, 1200 < 1500, so it scrolls to 500.
                // With scrollY 600 there is no scroll.
                int top = view.getBottom();
                int viewHeight = scrollView.getHeight();
                if (scrollView.getScrollY() + viewHeight < top) {
                    scrollView.smoothScrollTo(0, top - viewHeight);
                }
            }
        });
    }

    @Override
    public void requestFocusOnPanel() {
        // Null-checked so hideKeyboard can call it before the view exists.
        if (root != null) {
            root.requestFocus();
        }
    }
}
