/*
 * Shows the search bar page in a PopupWindow that covers the activity's content area below the
 * status bar. createView inflates and caches the layout, show builds the popup and slides the root
 * in, and hideWithAnimation slides it out before dismissing. The popup's dismiss listener clears
 * the rendered content and tells the presenter, so every dismissal ends the same way. A lazily
 * built error panel in the full-screen container carries the retry action back to the presenter.
 */
package app.search.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.search.view.ErrorViewHolder;
import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class SearchBarViewImpl
        extends BaseView2<ViewGroup, SearchBarPresenter>
        implements SearchBarView {

    private ViewGroup rootView;

    private View closeIcon;

    private TextView titleView;

    private ViewGroup contentContainer;

    private ViewGroup fullScreenContainer;

    private View loadingView;

    private ErrorViewHolder errorView;

    /**
     * Non-null from show until dismissal; isShowing and show both rely on this.
     */
    private PopupWindow popupWindow;

    /**
     * Set during the slide-out so repeated close requests start only one animation.
     */
    private boolean dismissing;

    @Override
    public void hideWithAnimation() {
        if (popupWindow == null || dismissing) {
            return;
        }
        dismissing = true;
        // Moves the root down by its own full height, since fromY 0 and toY 1 are relative to the
        // view itself.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        rootView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Clears the rendered content before dismissing, then nulls the popup so a later
                // show builds a new window.
                contentContainer.removeAllViews();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {

        // attachToRoot is false because the inflated root is later placed in the popup, not in
        // parent.
        rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.las_srp_wx_mask, parent, false);
        closeIcon = rootView.findViewById(R.id.icon);
        titleView = (TextView) rootView.findViewById(R.id.title);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.wx_container);
        fullScreenContainer = (ViewGroup) rootView.findViewById(R.id.fullscreen_container);
        loadingView = rootView.findViewById(R.id.fullScreenLoading);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onCloseClicked();
            }
        });

        errorView = new ErrorViewHolder();

        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    private void playSlideInAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        rootView.startAnimation(animation);
    }

    private void hideErrorView() {

        // There is nothing to hide when the error panel has never been shown.
        if (errorView.getRootView() == null) {
            return;
        }

        errorView.setRootVisible(false);
    }

    private void showErrorView() {

        // The error panel is built and attached only on first use; later calls just toggle its
        // visibility.
        if (errorView.getRootView() == null) {

            errorView.createView(rootView.getContext());

            errorView.setRootHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Retry taps go to the presenter, which renders the last event again.
            errorView.showGeneralError("",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().onRetryClicked();
                        }
                    });

            fullScreenContainer.addView(errorView.getRootView());
        }

        errorView.setRootVisible(true);
    }

    @Override
    public void hideError() {
        // Clearing the error also hides the spinner; the presenter calls showLoading right after
        // when it restarts a render.
        hideLoading();
        hideErrorView();
    }

    @Override
    public void addContent(View content) {
        contentContainer.addView(content);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void show(Activity activity) {

        // If the popup is already open, returning keeps the single existing window and skips the
        // slide-in.
        if (popupWindow != null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        popupWindow = new PopupWindow(rootView);
        // Runs however the popup is dismissed, animated or not, and routes it to the presenter so
        // the Weex instance is released.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow = null;
                contentContainer.removeAllViews();
                getPresenter().onDismissed();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        // An animation style of 0 turns off the window animation, leaving the slide-in as the only
        // motion.
        popupWindow.setAnimationStyle(0);

        // Height matches the app content view, and a y offset of statusBarHeight places the popup
        // right under the status bar; width spans the decor view.
        int height = decorView.findViewById(android.R.id.content).getHeight();

        popupWindow.setWidth(decorView.getWidth());
        popupWindow.setHeight(height);
        popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, ScreenConfig.statusBarHeight);

        playSlideInAnimation();
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showError() {
        hideLoading();
        showErrorView();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }
}
