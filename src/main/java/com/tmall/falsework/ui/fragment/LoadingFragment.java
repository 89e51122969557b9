/*
 * Base fragment that wraps a subclass's content layout in a container with an overlay loading view
 * and a horizontal progress bar. The overlay holds a spinner, a prompt and a retry text. A
 * subclass opts in by overriding isAddLoadingView to return true and getLayoutResId to return its
 * layout. Otherwise onCreateView defers to Fragment, and the style and progress methods return
 * early. initLoadingStyle picks how loading is shown: MIDDLE_STYLE and TOP_STYLE use the overlay
 * spinner, and TOP_PROGRESS_STYLE uses the horizontal bar. setLoadingState then moves between
 * loading, end and failure. A tap on the overlay calls the reTry hook.
 */
package com.tmall.falsework.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.LoadingBar;

import app.log.Logger;

/**
 * 页面加载进度框
 */

public class LoadingFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "LoadingFragment";
    /**
     * Sentinel meaning "no layout"; onCreateView throws if getLayoutResId still returns it while
     * the loading view is enabled.
     */
    public static final int DEFAULT_LAYOUT_RESID = -1;
    /**
     * Progress at or above this value hides the horizontal bar in updateProgress.
     */
    public static final int DEFAULT_PROGRESS_MAX_VALUE = 100;
    /**
     * Starting value set on the bar when loading begins and when loading fails.
     */
    public static final int DEFAULT_PROGRESS_MIN_VALUE = 5;

    /**
     * Built once in onCreateView and returned again on later calls, so views and subclass content
     * are inflated only once per fragment instance.
     */
    public View mRootView;
    public LoadingStyle mLoadingStyle = LoadingStyle.MIDDLE_STYLE;
    public View mUiLoadingView;
    public ProgressBar mHorizontalBar;
    public LoadingBar mLoadingBar;
    public AppCompatTextView mLoadingRetryTextView;
    public AppCompatTextView mLoadingPromptTextView;
    public String mErrorMsg;

    /**
     * Applies mLoadingStyle to the views and logs any exception, for example when the views do not
     * exist yet. TOP_STYLE gives the overlay full width, wrap-content height and top gravity, with
     * a top margin equal to the toolbar height, so it sits just below the toolbar.
     */
    private void changeLoadingStyle() {
        try {
            switch (mLoadingStyle) {
                case MIDDLE_STYLE:
                    mUiLoadingView.setVisibility(View.VISIBLE);
                    mHorizontalBar.setVisibility(View.GONE);
                    break;
                case TOP_STYLE:
                    final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int dim = getResources().getDimensionPixelOffset(R.dimen.dimen_toolbar_height);
                    flp.setMargins(0, dim, 0, 0);
                    flp.gravity = Gravity.TOP;
                    mUiLoadingView.setLayoutParams(flp);
                    mUiLoadingView.setVisibility(View.VISIBLE);
                    mHorizontalBar.setVisibility(View.GONE);
                    break;
                case TOP_PROGRESS_STYLE:
                    mLoadingBar.stopSpinning();
                    mUiLoadingView.setVisibility(View.GONE);
                    mHorizontalBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * In progress style it completes the bar to 100, which hides it through updateProgress. In the
     * other styles it stops the spinner and fades the overlay out over 300 ms, but only if the
     * overlay is visible.
     */
    private void dismissLoadingView() {
        if (isAddLoadingView()) {
            try {
                if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
                    updateProgress(DEFAULT_PROGRESS_MAX_VALUE);
                } else {
                    if (mUiLoadingView.getVisibility() == View.VISIBLE) {
                        mLoadingBar.stopSpinning();
                        mUiLoadingView.setAnimation(getHiddenAnimation());
                        mUiLoadingView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }
    }

    /**
     * Subclasses override this with their content layout; the default -1 makes onCreateView throw
     * when the loading view is enabled.
     */
    public int getLayoutResId() {
        return DEFAULT_LAYOUT_RESID;
    }

    private Animation getHiddenAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        return animation;
    }

    private Animation getShowAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        return animation;
    }

    /**
     * 是否需要显示加载页面
     */
    public boolean isAddLoadingView() {
        return false;
    }

    /**
     * 初始化view
     */
    public void onContentViewCreated(View view) {

    }

    /**
     * In progress style the bar is reset to 5 and then hidden. The overlay is shown with its
     * spinner stopped and made clickable so a tap reaches onClick and reTry. The prompt text
     * changes only when mErrorMsg is non-empty; otherwise the layout's own text stays.
     */
    private void showErrorLoadingView() {
        if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
            updateProgress(DEFAULT_PROGRESS_MIN_VALUE);
            mHorizontalBar.setVisibility(View.GONE);
        }
        mUiLoadingView.setVisibility(View.VISIBLE);
        mLoadingBar.stopSpinning();
        mUiLoadingView.setClickable(true);
        if (!TextUtils.isEmpty(mErrorMsg)) {
            mLoadingPromptTextView.setText(mErrorMsg);
        }
        mLoadingRetryTextView.setVisibility(View.VISIBLE);
        mLoadingPromptTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The overlay is made non-clickable here so taps during loading do not trigger reTry. In
     * progress style the overlay is hidden and the bar is shown at 5 instead.
     */
    private void showLoadingView() {
        if (isAddLoadingView()) {
            try {
                if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
                    mUiLoadingView.setClickable(false);
                    mUiLoadingView.setVisibility(View.GONE);
                    if (mHorizontalBar.getVisibility() == View.GONE) {
                        mHorizontalBar.setVisibility(View.VISIBLE);
                    }
                    updateProgress(DEFAULT_PROGRESS_MIN_VALUE);
                } else {
                    mUiLoadingView.setClickable(false);
                    mUiLoadingView.setAnimation(getShowAnimation());
                    mUiLoadingView.setVisibility(View.VISIBLE);
                    mLoadingBar.startSpinning();
                }
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }
    }

    /**
     * 初始化加载样式
     *
     * @param loadingStyle 加载样式
     */
    public void initLoadingStyle(LoadingStyle loadingStyle) {
        // A null style is ignored, and the style is stored only when the loading view is enabled.
        // Calling this before onCreateView still works: changeLoadingStyle fails on null views and
        // logs it, and onCreateView applies the stored style later.
        if (loadingStyle == null) {
            return;
        }
        if (isAddLoadingView()) {
            mLoadingStyle = loadingStyle;
            changeLoadingStyle();
        }
    }

    /**
     * 设置错误信息
     */
    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "view id : " + v.getId());
        // Only taps on the overlay layout retry. setOnClickListener makes it clickable,
        // showLoadingView turns that off and showErrorLoadingView turns it back on.
        if (v.getId() == R.id.ui_loading_layout) {
            reTry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView : " + isAddLoadingView());
        if (isAddLoadingView()) {
            if (getLayoutResId() == -1) {
                throw new NullPointerException("layout Res id is null");
            }

            // A later onCreateView, such as after the view was destroyed, skips inflation and
            // hands back the same root.
            if (mRootView == null) {
                mRootView = inflater.inflate(R.layout.fragment_ui_loading, container, false);
                FrameLayout viewTreeObserver = mRootView.findViewById(R.id.ui_content_layout);

                // With attachToRoot true, inflate returns the FrameLayout container rather than
                // the subclass layout's root, so onContentViewCreated receives that container.
                View contentView = inflater.inflate(getLayoutResId(), viewTreeObserver, true);
                mUiLoadingView = mRootView.findViewById(R.id.ui_loading_layout);
                mHorizontalBar = mRootView.findViewById(R.id.horizontal_progressBar);

                mLoadingBar = mUiLoadingView.findViewById(R.id.loading_view);
                mLoadingRetryTextView = mUiLoadingView.findViewById(R.id.loading_retry_TextView);
                mLoadingPromptTextView = mUiLoadingView.findViewById(R.id.loading_prompt_TextView);
                mUiLoadingView.setOnClickListener(this);
                // Runs after every view reference is found, because changeLoadingStyle touches the
                // overlay, spinner and bar.
                changeLoadingStyle();
                onContentViewCreated(contentView);
            }
            return mRootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 重试方法
     */
    public void reTry() {
        Log.d(TAG, "retry");
    }

    /**
     * loading状态
     */
    public void setLoadingState(LoadingState loadingState) {
        Log.d(TAG, "loading state : " + loadingState);
        // Prompt and retry texts are hidden first so that only the failure state, which shows them
        // again, leaves them visible.
        if (mLoadingPromptTextView.getVisibility() == View.VISIBLE) {
            mLoadingPromptTextView.setVisibility(View.GONE);
        }
        if (mLoadingRetryTextView.getVisibility() == View.VISIBLE) {
            mLoadingRetryTextView.setVisibility(View.GONE);
        }

        switch (loadingState) {
            case LOADING_STATE:
                showLoadingView();
                break;
            case END_STATE:
                dismissLoadingView();
                break;
            case FAIL_STATE:
                showErrorLoadingView();
                break;
            default:
                break;
        }
    }

    /**
     * Applies only in progress style while the bar is visible. For example, updateProgress(100)
     * fills the bar and then hides it, and later values are ignored until showLoadingView shows
     * the bar again.
     */
    public void updateProgress(int progress) {
        if (!isAddLoadingView()) {
            return;
        }
        if (mLoadingStyle == LoadingStyle.TOP_PROGRESS_STYLE && mHorizontalBar.getVisibility() == View.VISIBLE) {
            mHorizontalBar.setProgress(progress);
            if (progress >= DEFAULT_PROGRESS_MAX_VALUE) {
                mHorizontalBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * States passed to setLoadingState: LOADING shows the indicator, END hides it and FAIL shows
     * the error overlay with retry.
     */
    public enum LoadingState {
        LOADING_STATE,
        FAIL_STATE,
        END_STATE
    }

    /**
     * TOP_STYLE and MIDDLE_STYLE both use the overlay spinner and differ only in placement;
     * TOP_PROGRESS_STYLE uses the horizontal bar instead.
     */
    public enum LoadingStyle {
        TOP_STYLE,
        MIDDLE_STYLE,
        TOP_PROGRESS_STYLE
    }

}
