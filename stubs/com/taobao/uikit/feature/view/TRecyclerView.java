// Stand-in for the maker's UI kit list view: a RecyclerView with header and footer views (the
// adapter is wrapped so they come before and after its items) and item click listeners.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapperAdapter wrapper;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(TRecyclerView parent, View view, int position, long id);
    }

    public TRecyclerView(Context context) {
        super(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapper);
    }

    /** Headers, items and footers. */
    public int getItemCount() {
        return wrapper != null ? wrapper.getItemCount() : headers.size() + footers.size();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    public void addHeaderView(View header) {
        addHeaderView(headers.size(), header);
    }

    public void addHeaderView(int index, View header) {
        headers.add(Math.min(index, headers.size()), header);
        changed();
    }

    public boolean removeHeaderView(View header) {
        boolean removed = headers.remove(header);
        changed();
        return removed;
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        changed();
    }

    public boolean removeFooterView(View footer) {
        boolean removed = footers.remove(footer);
        changed();
        return removed;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    private void changed() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** The adapter set on the view, wrapped with the header and footer views. */
    public class WrapperAdapter extends Adapter<ViewHolder> {
        private static final int HEADER = Integer.MIN_VALUE;
        private static final int FOOTER = Integer.MIN_VALUE + 1;
        private final Adapter inner;

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public Adapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER - 2 * position;
            }
            int item = position - headers.size();
            if (item < inner.getItemCount()) {
                return inner.getItemViewType(item);
            }
            return FOOTER - 2 * (item - inner.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType <= HEADER + 1 && viewType > HEADER - 2 * (headers.size() + footers.size() + 1)) {
                boolean header = (viewType - HEADER) % 2 == 0;
                int index = (header ? HEADER - viewType : FOOTER - viewType) / 2;
                List<View> views = header ? headers : footers;
                if (index < views.size()) {
                    View view = views.get(index);
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    FrameLayout holder = new FrameLayout(parent.getContext());
                    holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.addView(view);
                    return new ViewHolder(holder) { };
                }
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int item = position - headers.size();
            if (item < 0 || item >= inner.getItemCount()) {
                return;
            }
            inner.onBindViewHolder(holder, item);
            // Without item listeners of its own the list leaves those the adapter set on the item.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> itemClickListener
                        .onItemClick(TRecyclerView.this, v, holder.getAdapterPosition(), holder.getItemId()));
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> itemLongClickListener
                        .onItemLongClick(TRecyclerView.this, v, holder.getAdapterPosition(), holder.getItemId()));
            }
        }
    }
}
