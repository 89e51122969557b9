/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, showing a
 * spinner, a text or nothing according to a loading state. Rows before the footer are created,
 * bound and given ids by the inner adapter. The footer is built from its own layout and marked by
 * a reserved view type. The state is kept in loadingState, so it is still there when a footer
 * holder is created later, and updateFooterState also pushes it to the live holder.
 */
package com.tmall.falsework.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.LoadingBar;

/**
 * Positions 0 to n-1 are the inner adapter's positions unchanged and position n is the footer, so
 * inner indices never need shifting.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter {

    public final RecyclerView.Adapter innerAdapter;
    /**
     * Read by onBindViewHolder each time the footer is bound, so a state set before the footer
     * exists is still shown.
     */
    public LodingState loadingState = LodingState.LOADING_COMPLETE;
    /**
     * Refers to the most recently created footer holder and stays null until onCreateViewHolder
     * builds one.
     */
    public LoadMoreFooterHolder footerHolder;
    /**
     * Applied only when a footer holder is created, so it must be set before the footer is first
     * built.
     */
    public CharSequence footerText;

    public LoadMoreAdapter(RecyclerView.Adapter innerAdapter) {
        if (innerAdapter == null) {
            throw new IllegalArgumentException();
        }
        this.innerAdapter = innerAdapter;
        setHasStableIds(innerAdapter.hasStableIds());
    }

    /**
     * True when extent plus offset reaches the range: extent 800 and offset 1200 against range
     * 2000 gives 2000 >= 2000, the end of the list. A null view counts as not at the bottom.
     */
    public static boolean isAtBottom(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    public void addScrollListener(RecyclerView
                                          recyclerView, final RecyclerView.OnScrollListener listener) {
        if (recyclerView == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        // Scroll-state changes reach the caller only while isAtBottom holds; any change away from
        // the bottom sets LOADING_NON, which hides a visible footer. onScrolled is not forwarded.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isAtBottom(recyclerView)) {
                    listener.onScrollStateChanged(recyclerView, newState);
                } else {
                    updateFooterState(LodingState.LOADING_NON);
                }
            }
        });
    }

    /**
     * Stores the state first so a later bind uses it, then updates the live footer holder if one
     * exists.
     */
    public void updateFooterState(LodingState state) {
        loadingState = state;
        if (footerHolder == null) {
            return;
        }
        footerHolder.setState(state);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty inner adapter still yields a count of 1.
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The footer and any out-of-range position get -1, RecyclerView.NO_ID.
        return (position >= 0 && position < innerAdapter.getItemCount()) ? innerAdapter.getItemId(position) : -1;
    }

    @Override
    public int getItemViewType(int position){
        // With three inner items the count is 4 and position 3 gets the footer type.
        if(position + 1 == getItemCount()) {
            // Reserved type checked in onCreateViewHolder; an inner view type with the same value
            // would be built as a footer.
            return 1048577;
        }

        return innerAdapter.getItemViewType(position);

    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        innerAdapter.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof LoadMoreFooterHolder) {
            ((LoadMoreFooterHolder)holder).setState(loadingState);
        } else {
            innerAdapter.onBindViewHolder(holder,position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Each footer creation replaces footerHolder, so updateFooterState targets the latest
        // footer.
        if (viewType == 1048577) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_uik_swipe_refresh_footer,parent,false);
            footerHolder = new LoadMoreFooterHolder(footerView);
            if (footerText != null) {
                footerHolder.setFooterText(footerText);
            }
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            footerView.setLayoutParams(layoutParams);
            return footerHolder;
        } else {
            return innerAdapter.onCreateViewHolder(parent,viewType);
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView){
        innerAdapter.onDetachedFromRecyclerView(recyclerView);

    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder){
        if(holder instanceof LoadMoreFooterHolder) {
            return false;
        } else {
            return innerAdapter.onFailedToRecycleView(holder);
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder){
        // Footer holders are skipped here and in the detach and recycle callbacks, so the inner
        // adapter only sees holders it created.
        if(holder instanceof LoadMoreFooterHolder) {
            return;
        }
        innerAdapter.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder){
        if(holder instanceof LoadMoreFooterHolder) {
            return;
        }
        innerAdapter.onViewDetachedFromWindow(holder);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder){
        if(holder instanceof LoadMoreFooterHolder) {
            return;
        }
        innerAdapter.onViewRecycled(holder);
    }

    /**
     * Observers go straight to the inner adapter, so its change notifications reach the
     * RecyclerView with inner positions, which equal the wrapper's because the footer comes last.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer){
        innerAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer){
        innerAdapter.unregisterAdapterDataObserver(observer);
    }
    public static enum LodingState{
        LOADING,
        LOADING_COMPLETE,
        LOADING_END,
        LOADING_NON
    }

    public static class LoadMoreFooterHolder extends RecyclerView.ViewHolder{

        public LoadingBar progressBar;
        public TextView footerTextView;
        public View rootView;

        public LoadMoreFooterHolder(View itemView){
            super(itemView);
            setIsRecyclable(false);

            rootView = itemView;
            progressBar = (LoadingBar) itemView.findViewById(R.id.load_more_footer_progress);
            footerTextView = (TextView) itemView.findViewById(R.id.load_more_footer_text);
        }

        public void setFooterText(CharSequence footerText){
            footerTextView.setText(footerText);
        }

        /**
         * LOADING_COMPLETE and LOADING_NON hide the whole footer and stop the spinner but leave
         * the bar's own visibility as it was.
         */
        public void setState(LodingState state){
            switch (state){
                case LOADING:
                    progressBar.startSpinning();
                    progressBar.setVisibility(View.VISIBLE);
                    footerTextView.setVisibility(View.INVISIBLE);
                    rootView.setVisibility(View.VISIBLE);
                    break;

                case LOADING_COMPLETE:
                    progressBar.stopSpinning();
                    footerTextView.setVisibility(View.INVISIBLE);
                    rootView.setVisibility(View.INVISIBLE);
                    break;

                case LOADING_END:
                    progressBar.stopSpinning();
                    progressBar.setVisibility(View.INVISIBLE);
                    footerTextView.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.VISIBLE);
                    break;
                case LOADING_NON:
                    // Skips the work when the footer is already hidden, the usual case since this
                    // state arrives on every scroll-state change away from the bottom.
                    if (rootView.getVisibility() != View.INVISIBLE) {
                        progressBar.stopSpinning();
                        footerTextView.setVisibility(View.INVISIBLE);
                        rootView.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }

    }

}
