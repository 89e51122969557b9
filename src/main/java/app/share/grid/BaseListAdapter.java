/*
 * Backs a RecyclerView with a list of items of type T, keeps a position-keyed cache of soft
 * references to bound holders, and holds a click listener for subclasses to call. Subclasses
 * create the holders. Binding goes through BaseViewHolder2.bind for holders of that type. The
 * cache entry for a position is added on bind and removed when its view detaches.
 */
package app.share.grid;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.util.StringUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not null after construction, because a null list passed to the constructor is replaced by an
     * empty one.
     */
    public List<T> items = new ArrayList<>();
    public Context context;
    /**
     * Soft references let the garbage collector reclaim holders under memory pressure, and a later
     * bind at the same position overwrites the entry.
     */
    public SparseArray<SoftReference<RecyclerView.ViewHolder>> viewHolderCache = new SparseArray<>();
    public AdapterView.OnItemClickListener itemClickListener;

    public BaseListAdapter(Context context, List<T> items) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> items, AdapterView.OnItemClickListener itemClickListener) {
        this(context, items);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null for negative or out-of-range positions, for example position 3 in a three-item
     * list.
     */
    public T getItem(int position) {
        if (position >= 0 && items != null && items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (!StringUtils2.isEmptyCollection(items)) {
            size = items.size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        if (holder instanceof BaseViewHolder2) {
            ((BaseViewHolder2) holder).bind(getItem(position), position);
        }
        viewHolderCache.put(position, new SoftReference<>(holder));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.w("ARecyclerViewAdapter", "onViewDetachedFromWindow: " + holder + " position: " + holder.getAdapterPosition());
        // remove cache after view detached from window
        viewHolderCache.remove(holder.getAdapterPosition());
    }
}
