/*
 * Builds the conversation list widget in code. The constructor creates a TRecyclerView with a
 * vertical linear layout and fills the refresh layout with it. It then watches the list's
 * scrolling, so that reaching the end calls SwipyRefreshLayout's onBottomReached, which decides
 * whether to report BOTTOM.
 */
package com.zalnotra.msg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.feature.view.TRecyclerView;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;

/**
 * The conversation list widget: a pull-to-refresh layout around a list with header views. Pulling
 * from the top or reaching the last item is told to the refresh listener with its direction.
 */
public class BaseListWidget extends SwipyRefreshLayout {

    public TRecyclerView mRecyclerView;

    public BaseListWidget(Context context) {
        this(context, null);
    }

    public BaseListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new TRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops: canScrollVertically(1) is false when nothing
                // is left below, so a list shorter than the screen also counts as at its end once
                // a scroll settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    onBottomReached();
                }
            }
        });
    }

    /**
     * Forwards to setDirection, which also turns the top pull off when BOTTOM is chosen.
     */
    public void setPullRefreshDrection(SwipyRefreshLayoutDirection direction) {
        setDirection(direction);
    }

    public TRecyclerView getConversationRecycleView() {
        return mRecyclerView;
    }
}
