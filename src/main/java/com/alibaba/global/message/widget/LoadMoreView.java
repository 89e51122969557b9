/*
 * List footer that inflates a spinner and an end-of-list text and switches their visibility
 * according to one of four state codes. updateLoadingState records the code, which getState
 * returns, and then applies the matching visibility and spinning. Codes outside 1 to 4 are stored
 * but change nothing.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.LoadingBar;

public class LoadMoreView extends RelativeLayout {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    public static final int LOADING_NON = 4;
    /**
     * Starts at 0, which matches none of the state codes, until updateLoadingState is first
     * called.
     */
    public int state;
    public View mLoadingMoreView;
    public TextView mLoadingEndTextView;
    public LoadingBar mLoadingView;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's XML layout params are ignored and replaced by
        // the explicit width and height passed below.
        mLoadingMoreView = LayoutInflater.from(getContext()).inflate(R.layout.msg_swipe_refresh_footer,null);
        // Clears any earlier children, so the footer is the only child.
        removeAllViews();
        addView(mLoadingMoreView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadingEndTextView = (TextView)mLoadingMoreView.findViewById(R.id.load_more_footer_text);
        mLoadingView = (LoadingBar)mLoadingMoreView.findViewById(R.id.load_more_footer_progress);
    }

    public int getState() {
        return state;
    }

    public void updateLoadingState(int state) {
        this.state = state;
        switch (state) {
            case LOADING:
                mLoadingView.startSpinning();
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingEndTextView.setVisibility(View.INVISIBLE);
                mLoadingMoreView.setVisibility(View.VISIBLE);
                break;
            case LOADING_COMPLETE:
                // Hides the whole footer but keeps its space; the spinner's own visibility is left
                // as it was.
                mLoadingView.stopSpinning();
                mLoadingEndTextView.setVisibility(View.INVISIBLE);
                mLoadingMoreView.setVisibility(View.INVISIBLE);
                break;
            case LOADING_END:
                mLoadingView.stopSpinning();
                mLoadingView.setVisibility(View.INVISIBLE);
                mLoadingEndTextView.setVisibility(View.VISIBLE);
                mLoadingMoreView.setVisibility(View.VISIBLE);
                break;
            case LOADING_NON:
                // Acts only when the footer is not already invisible, so right after
                // LOADING_COMPLETE this state changes nothing; after LOADING or LOADING_END it
                // hides the footer the same way LOADING_COMPLETE does.
                if (this.mLoadingMoreView.getVisibility() != INVISIBLE) {
                    mLoadingView.stopSpinning();
                    mLoadingEndTextView.setVisibility(View.INVISIBLE);
                    mLoadingMoreView.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

}
