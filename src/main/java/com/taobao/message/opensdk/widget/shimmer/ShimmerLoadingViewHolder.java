/*
 * Recycler row that wraps a given content view in an inflated shimmer layout and starts the
 * shimmer animation when bind is called.
 */
package com.taobao.message.opensdk.widget.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.taobao.tmoversea.android.R;

public class ShimmerLoadingViewHolder extends RecyclerView.ViewHolder {
    public ShimmerLoadingViewHolder(ViewGroup parent, View content) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_shimmer, parent, false));
        // The inflated layout's root must be a ShimmerFrameLayout, or this cast fails.
        ShimmerFrameLayout container = (ShimmerFrameLayout) itemView;
        container.addView(content);
    }

    public void bind() {
        ShimmerFrameLayout container = (ShimmerFrameLayout) itemView;
        container.startShimmer();
    }
}
