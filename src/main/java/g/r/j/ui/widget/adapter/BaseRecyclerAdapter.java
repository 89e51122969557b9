/*
 * Generic RecyclerView adapter for a single row layout. It holds a list, inflates each row from
 * layoutRes through ViewHolder2 and hands filling each row to the subclass through
 * ItemBinder.bind. Optional click and long-click listeners are attached when holders are created.
 * When tapped, they look up the item by the holder's current adapter position, so they stay
 * correct after inserts.
 */
package g.r.j.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder2> implements ItemBinder<T> {

    /**
     * Receives the RecyclerView, the tapped row, its item and its adapter position.
     */
    public static interface ItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T data, int position);
    }

    public static interface ItemLongClickListener<T> {
        boolean onItemLongClick(ViewGroup parent, View view, T data, int position);
    }

    /**
     * Read when holders are created, so setting it later affects only holders created afterwards.
     */
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    public List<T> data;
    public Context context;

    public int layoutRes;

    /**
     * The list is kept by reference, not copied, so addData also grows the caller's list.
     */
    public BaseRecyclerAdapter(Context context, int layoutRes, List<T> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.data = data;
        LayoutInflater.from(context);
    }

    /**
     * Appends in place and notifies only the new range. Example: 10 items plus 3 gives a count of
     * 13, so 3 insertions are notified starting at 10. A null list or null input does nothing.
     */
    public void addData(List<T> moreData) {
        if (this.data != null && moreData != null) {
            this.data.addAll(moreData);
            int insertCount = moreData.size();
            notifyItemRangeInserted(this.getItemCount() - insertCount, insertCount);
        }
    }

    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    public List<T> getData() {
        return this.data;
    }

    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    /**
     * onBind runs before bind, so a holder subclass can prepare itself before the subclass fills
     * the row.
     */
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        holder.onBind(position);
        this.bind(holder, this.data.get(position));
    }

    /**
     * create gets a null convertView, so it always inflates a new row; the view type passed is -1,
     * not viewType.
     */
    public ViewHolder2 onCreateViewHolder(final ViewGroup parent, int viewType) {
        ViewHolder2 holder = ViewHolder2.create(this.context, null, parent, this.layoutRes, -1);
        this.bindClickListeners(parent, holder, viewType);
        return holder;
    }

    public void bindClickListeners(final ViewGroup parent, final ViewHolder2 holder, int viewType) {
        if (this.isItemEnabled(viewType)) {
            if (this.clickListener != null) {
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The adapter position can be -1 while the layout changes; the range check
                        // ignores such taps.
                        int position = BaseRecyclerAdapter.this.getPosition(holder);
                        if (position >= 0 && position < BaseRecyclerAdapter.this.data.size()) {
                            BaseRecyclerAdapter.this.clickListener.onItemClick(parent, v, BaseRecyclerAdapter.this.data.get(position), position);
                        }
                    }
                });
            }

            if (this.longClickListener != null) {
                holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        int position = BaseRecyclerAdapter.this.getPosition(holder);
                        boolean handled = false;
                        if (position >= 0 && position < BaseRecyclerAdapter.this.data.size()) {
                            handled = BaseRecyclerAdapter.this.longClickListener.onItemLongClick(parent, v, BaseRecyclerAdapter.this.data.get(position), position);
                        }

                        // Taps outside the list range return false, leaving the long click
                        // unhandled.
                        return handled;
                    }
                });
            }

        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<T> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Subclasses override this to return false for view types whose rows should get no listeners.
     */
    public boolean isItemEnabled(int viewType) {
        return true;
    }
}
