/*
 * Shows search results in a RecyclerView, with each item drawn either as a chat entry row (avatar,
 * nickname, message count) or as a "load more" footer, chosen from the item's search type.
 * getItemViewType maps type 2 items to view type 2, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the holder and attaches a click handler. Row and footer
 * clicks both report the bound SearchItemInfo to the listener set through
 * setOnSearchItemClickListener. The adapter keeps the list reference it was given rather than its
 * own copy.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.search.bean.SearchItemInfo;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<SearchItemInfo> items;
    /**
     * Null until setOnSearchItemClickListener is called. Both click handlers check it at click
     * time, so a listener set after binding still gets clicks, and clicks before any listener is
     * set are dropped.
     */
    public OnSearchItemClickListener clickListener;

    public SearchItemAdapter(Context context, List<SearchItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setQuery(String query) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // search type 2 marks the "load more" footer entry
    public final boolean isLoadMoreItem(int position) {
        // Returns false for a null or empty list without reading an element; otherwise the item at
        // position must exist.
        return items != null && !items.isEmpty() && items.get(position).getSearchType() == 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(isLoadMoreItem(position)) {
            // View type 2 must match the check in onCreateViewHolder so footer items get the
            // footer layout; every other item uses type 0 and the chat row layout.
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==2) {
            View v;
            v = LayoutInflater.from(context).inflate(R.layout.search_fragment_loadmore_footer, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.search_fragment_chat_record_item, parent, false);
        return new ItemViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders only need their button wired, and they have none of the chat row's views,
        // hence the early return.
        if(holder instanceof FooterViewHolder) {
            ((FooterViewHolder)holder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The handler keeps the index it was bound with and reads the list when
                        // tapped, e.g. a footer bound at position 5 reports items.get(5).
                        clickListener.onSearchItemClick(items.get(position));
                    }
                }
            });
            return;
        }
        ItemViewHolder2 itemViewHolder = (ItemViewHolder2) holder;
        // Hidden first on every bind because a recycled holder may still show the header from an
        // earlier bind at position 0.
        itemViewHolder.categoryView.setVisibility(View.GONE);
        // the category header is shown only above the first chat entry
        if (items.get(position).getSearchType() == 1 && position == 0) {
            itemViewHolder.categoryView.setVisibility(View.VISIBLE);
            itemViewHolder.categoryView.setText(context.getResources().getString(R.string.global_im_search_chat_record_category));
        }
        // The count is passed to the localized format string as text, e.g. a message count of 3
        // becomes the argument "3".
        String text = context.getResources().getString(R.string.global_im_search_message_count, String.valueOf(items.get(position).getMessageCount()));
        itemViewHolder.contentView.setText(text);
        itemViewHolder.iconView.setImageUrl(items.get(position).getHeadUrl());
        itemViewHolder.titleView.setText(items.get(position).getNickName());
        itemViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSearchItemClick(items.get(position));
                }
            }
        });
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnSearchItemClickListener {
        void onSearchItemClick(SearchItemInfo item);
    }

    public class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView categoryView;
        public MessageUrlImageView iconView;
        public TextView titleView;
        public TextView contentView;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.search_item_root);
            categoryView = (TextView) itemView.findViewById(R.id.search_item_category);
            iconView = (MessageUrlImageView) itemView.findViewById(R.id.search_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.search_item_title);
            contentView = (TextView) itemView.findViewById(R.id.search_item_content);
            TextView timeView = (TextView) itemView.findViewById(R.id.search_item_time);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView moreButton;
        public FooterViewHolder(View itemView) {
            super(itemView);
            moreButton = (TextView) itemView.findViewById(R.id.search_btn_more);
        }
    }
}
