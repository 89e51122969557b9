/*
 * Flattens data items into RecyclerView rows, where each item expands into zero or more
 * ViewBinders from the resolver for its class. Two lists are kept in step: items has one
 * ItemHolder per kept data item, and binders has every binder in row order. Insert, replace and
 * setItems change binders, then fix later ItemHolder offsets before notifying RecyclerView. Row
 * callbacks look up the binder at the adapter position and delegate to it and to the ViewFactory.
 */
package flatview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;
import flatview.diff.DiffCallback;

import java.util.ArrayList;
import java.util.List;

public class FlatAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewBinder.Host {


    public final ViewFactory viewFactory;

    public final  ResolverFactory resolverFactory;


    /**
     * Invariant: each holder's binderStart is the sum of binderCount over the earlier holders, and
     * its position is its index here.
     */
    public List<ItemHolder<T>> items = new ArrayList<>();

    public List<BinderItem> binders = new ArrayList<>();



    public FlatAdapter(ViewFactory viewFactory, ResolverFactory resolverFactory){
        this.viewFactory = viewFactory;
        this.resolverFactory = resolverFactory;
    }


    /**
     * Inserts the resolved binders contiguously from position and returns how many were added, 0
     * when the resolver returns null.
     */
    public final int addBinders(int position, BinderResolver<T> resolver, ItemHolder<T> item){
        int count = 0;
        List<ViewBinder> binders = resolver.resolve(item.getItem());
        if (binders!=null){
            for (ViewBinder binder:binders){
                addBinder(position++,binder,item);
                count++;
            }
        }
        return count;
    }

    public final void addBinder(int position, ViewBinder binder,ItemHolder<T> item){
        BinderItem holder = new BinderItem(item,binder);
        binders.add(position,holder);
    }


    /**
     * Items whose class has no resolver are dropped; position is clamped into 0..items.size(), so
     * out-of-range values prepend or append.
     */
    public void insert(int position, T item) {
        BinderResolver<T> resolver = resolverFactory.resolverFor((Class<T>) item.getClass());
        if (resolver==null){
            return;
        }

        //校正position
        if (position<0){
            position = 0;
        }else if (position>items.size()){
            position = items.size();
        }

        // New binders start where the item now at position starts, or at the end when appending.
        // Example: holders with 2 and 3 binders start at rows 0 and 2; inserting at 1 with 4
        // binders fills rows 2 to 5.
        final int index = binderOffset(position);
        ItemHolder<T> itemHolder = new ItemHolder<>(item,position,index);

        int count = addBinders(index,resolver,itemHolder);

        itemHolder.addBinderCount(count);

        items.add(position,itemHolder);
        // Runs after the add, so only later holders move: in the example the old second holder
        // gets position 2 and binderStart 6.
        shiftItems(position+1,1,count);
        notifyItemRangeInserted(index,count);
    }



    @Override
    public int getItemCount() {
        return binders.size();
    }

    @Override
    public int getItemViewType(int position) {
        BinderItem binderItem = binders.get(position);
        // View types are chosen per binder, so one item can mix row layouts.
        return viewFactory.getViewType(binderItem.getBinder(),position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewBinder binder = binders.get(position).getBinder();
        // prepare runs before every bind, including rebinding a reused holder.
        binder.prepare();
        binder.bind(holder,this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewFactory.createViewHolder(parent,viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // getAdapterPosition is -1 once the holder has no adapter position; the range check then
        // skips unbinding.
        int position = holder.getAdapterPosition();
        if(isValidBinderIndex(position)){
            ViewBinder<?> binder = binders.get(position).getBinder();
            binder.unbind(holder);
        }
    }



    /**
     * Linear scan using equals on the stored data; returns an item index, not a row index, or -1.
     */
    public int indexOf(T item){
        for (int i = 0;i<items.size();i++){
            ItemHolder<T> holder = items.get(i);
            if (holder.getItem().equals(item)){
                return i;
            }
        }
        return -1;
    }

    /**
     * An index past the last item maps to binders.size(), which insert uses to append.
     */
    public int binderOffset(int position){
        if(isValidItemIndex(position)){
            return items.get(position).getBinderStart();
        }
        return binders.size();
    }

    public boolean isEmpty(){
        return items.isEmpty();
    }

    /**
     * Rebuilds both lists from scratch; unresolved data is skipped, so positions count only kept
     * items, e.g. data a, b, c with b unresolved gives c position 1.
     */
    public void setItems(List<T> data,boolean enableDiff) {
        List<ItemHolder<T>> holderList = new ArrayList<>();
        List<BinderItem> binderList = new ArrayList<>();
        for (T object:data){
            BinderResolver<T> resolver = resolverFactory.resolverFor((Class<T>) object.getClass());
            if(resolver!=null) {
                int itemPosition = holderList.size();
                int binderPosition = binderList.size();
                ItemHolder<T> holder = new ItemHolder<>(object,itemPosition,binderPosition);
                List<ViewBinder> binders = resolver.resolve(holder.getItem());
                int items = 0;
                if (binders!=null){
                    for (ViewBinder binder:binders){
                        BinderItem binderHolder = new BinderItem(holder,binder);
                        binderList.add(binderPosition++,binderHolder);
                        items++;
                    }
                }
                holder.addBinderCount(items);
                holderList.add(holder);
            }
        }
        if (!enableDiff){
            this.items = holderList;
            this.binders = binderList;
            notifyDataSetChanged();
        }else{
            // Diffs current rows against the new ones with move detection on, sending granular
            // notifications instead of a full refresh.
            DiffCallback callback = new DiffCallback(this.binders, binderList);
            DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(this);
            this.items = holderList;
            this.binders = binderList;
        }
    }



    /**
     * Out-of-range indexes are ignored; the item's binders get reset then onDataChanged in row
     * order, and only their rows are refreshed.
     */
    public void updateItem(int placementIndex, Object data) {
        ItemHolder<T> holder = null;
        if (!isValidItemIndex(placementIndex)){
            return;
        }
        holder = items.get(placementIndex);

        //需要更新的Item
        int startIndex = holder.getBinderStart();
        int count = holder.getBinderCount();
        int end = startIndex+count;
        for(int i = startIndex;i<end;i++){
            BinderItem binderItem = binders.get(i);
            ViewBinder binder = binderItem.getBinder();
            binder.reset();
            binder.onDataChanged(data);
        }
        notifyItemRangeChanged(startIndex,count);
    }


    /**
     * Replaces an item at the same index; ignored when the index is invalid or the new data has no
     * resolver, leaving the old binders in place.
     */
    public void replaceItem(int index, T data){
        if (!isValidItemIndex(index)){
            return;
        }
        //需要更新的Item
        BinderResolver<T> resolver = resolverFactory.resolverFor((Class<T>) data.getClass());
        if (resolver==null){
            return;
        }

        ItemHolder<T> holder = items.get(index);
        int binderOffset = holder.getBinderStart();
        int binderSize = holder.getBinderCount();

        // Removing at the same offset each time deletes the old item's contiguous block.
        for(int i  = 0;i<binderSize;i++){
            BinderItem binder = binders.remove(binderOffset);
            binder.getBinder().unbind(null);
        }


        holder = new ItemHolder<>(data,index,binderOffset);
        int newSize = addBinders(binderOffset,resolver,holder);
        holder.addBinderCount(newSize);
        items.set(index,holder);

        // Only later binderStart values shift, since the item count is unchanged. Example: 2 old
        // binders at row 5 replaced by 3 gives rows 5-6 changed and row 7 inserted; replaced by 1
        // gives row 5 changed and row 6 removed.
        int changedSize = newSize - binderSize;
        if (changedSize==0){
            notifyItemRangeChanged(binderOffset,newSize);
        }else{
            shiftItems(index+1,0,changedSize);
            if (changedSize > 0){
                notifyItemRangeChanged(binderOffset,binderSize);
                notifyItemRangeInserted(binderOffset+binderSize,changedSize);
            }else {
                notifyItemRangeChanged(binderOffset,newSize);
                notifyItemRangeRemoved(binderOffset+newSize,-changedSize);
            }
        }
    }

    /**
     * 同步数组中偏移量
     * @param position 修改位置
     * @param positionChanged 位置变更
     * @param indexChanged   binder位置变更
     */
    public final void shiftItems(int position,int positionChanged,int indexChanged){
            // Adds both deltas to every holder from position to the end.
            for (int i = position; i< items.size(); i++){
                ItemHolder<T> holder = items.get(i);
                holder.shift(positionChanged,indexChanged);
            }
    }

    public final boolean isValidItemIndex(int index){
        return index>=0&&index< items.size();
    }

    public final boolean isValidBinderIndex(int index){
        return index>=0&&index< binders.size();
    }

    /**
     * Forwards to every binder in the list, shown or not.
     */
    public void resumeBinders(){
        for (BinderItem binderHolder:binders){
            binderHolder.getBinder().onResume();
        }
    }

    public void pauseBinders(){
        for (BinderItem binderHolder:binders){
            binderHolder.getBinder().onPause();
        }
    }
}
