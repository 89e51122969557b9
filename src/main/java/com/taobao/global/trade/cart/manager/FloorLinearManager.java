/*
 * A LinearLayoutManager for RecyclerView whose layout pass is shielded, so an exception thrown
 * while laying out children is logged instead of crashing the app.
 */
package com.taobao.global.trade.cart.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

public class FloorLinearManager extends LinearLayoutManager {
    public FloorLinearManager(Context context) {
        super(context);
    }

    public FloorLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only Exception subclasses are caught and Errors still propagate; after a failure this
        // pass returns without retrying.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Logger.error("TRADE", "FloorLinearManager", e);
        }
    }
}
