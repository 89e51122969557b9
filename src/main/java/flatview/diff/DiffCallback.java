/*
 * Feeds DiffUtil two lists of binder rows, comparing their binders to decide which rows are the
 * same item and which need rebinding.
 */
package flatview.diff;

import androidx.recyclerview.widget.DiffUtil;
import flatview.BinderItem;
import flatview.ViewBinder;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {

    public List<BinderItem> oldList;

    public List<BinderItem> newList;

    /**
     * Keeps references to both lists as passed.
     */
    public DiffCallback(List<BinderItem> oldList,List<BinderItem> newList){
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows whose binders are not both ComparableBinder never match, so DiffUtil treats them as
        // a removal plus an insertion.
        if (!(oldList.get(oldItemPosition).getBinder() instanceof ComparableBinder)
                || !(newList.get(newItemPosition).getBinder() instanceof ComparableBinder)){
            return false;
        }
        ComparableBinder oldHolder = (ComparableBinder) oldList.get(oldItemPosition).getBinder();
        ComparableBinder newHolder = (ComparableBinder) newList.get(newItemPosition).getBinder();
        return oldHolder.isSameModel(newHolder, oldHolder);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ViewBinder<?> oldHolder = oldList.get(oldItemPosition).getBinder();
        ViewBinder<?> newHolder = newList.get(newItemPosition).getBinder();


        // When both implement ContentComparable the old binder decides; otherwise equal holder
        // classes alone mean unchanged content.
        if(oldHolder instanceof ContentComparable && newHolder instanceof ContentComparable){
            return ((ContentComparable) oldHolder).isContentSame(oldHolder,newHolder);
        }

        return oldList.get(oldItemPosition).getBinder().getHolderClass()
                .equals(newList.get(newItemPosition).getBinder().getHolderClass());
    }
}
