package com.zalnotra.msg.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that tells its listener which edge was pulled. A pull from the top
 * refreshes when the direction allows TOP; reaching the bottom of the list is reported as BOTTOM
 * by the list that owns this layout (onBottomReached) when the direction allows it.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
    public OnRefreshListener mListener;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        setEnabled(direction != SwipyRefreshLayoutDirection.BOTTOM);
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return mDirection;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Called by the owning list when its last item shows.
     */
    public void onBottomReached() {
        if (mListener != null && mDirection != SwipyRefreshLayoutDirection.TOP && !isRefreshing()) {
            mListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }
    }
}
