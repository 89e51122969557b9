/*
 * Binds a SecondaryAction item to a row made of a container, an icon, a label and a divider view.
 * setDataItem and setVariable store the item, set dirty bit 1 and request a rebind, and
 * invalidateAll sets bit 2. executeBindings then takes the bits and, when either is set, copies
 * the item's title, icon URL, click listener and divider flag into the views. The item has no
 * observed fields, so onFieldChange never marks anything dirty.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import g.c.h.c.c.bottombar.SecondaryAction;
import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;

public class ClickableItemBinding extends ItemDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout container;
    public final View divider;
    /**
     * Dirty bits: 1 means dataItem changed and 2 means rebind everything. The starting -1 is
     * replaced by 2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    public ClickableItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings returns four view slots, which the next constructor unpacks by index: 0
        // container, 1 icon, 2 label, 3 divider.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public ClickableItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 0 tells the base binding that there are no observable local fields to track. The
        // icon and label views are handed to the superclass, which holds them.
        super(bindingComponent, view, 0, (AppCompatImageView) objArr[1], (AppCompatTextView) objArr[2]);
        this.icon.setTag(null);
        this.container = (LinearLayout) objArr[0];
        this.container.setTag(null);
        this.divider = (View) objArr[3];
        this.divider.setTag(null);
        this.label.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the bit that, together with the dataItem bit 1, makes up mask 3 in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only the dataItem id is handled; any other id returns false and changes nothing.
        if (BindingIds.dataItem != i) {
            return false;
        }
        setDataItem((SecondaryAction) obj);
        return true;
    }

    @Override
    public void setDataItem(SecondaryAction secondaryAction) {
        this.dataItem = secondaryAction;
        synchronized (this) {
            // OR-ing keeps a pending full-rebind bit (2) intact.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.dataItem);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        boolean z;
        String str;
        String str2;
        View.OnClickListener onClickListener;
        synchronized (this) {
            j = this.mDirtyFlags;
            // The bits are read and cleared under the lock, so a change made during binding sets
            // fresh bits for another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        SecondaryAction secondaryAction = this.dataItem;
        // Mask 3 covers both the item bit and the full-rebind bit. Example: after
        // setDataItem(null), j is 1, so title, icon URL and listener are bound as null and the
        // divider flag is false.
        boolean z2 = (j & 3) != 0;
        if (z2) {
            if (secondaryAction != null) {
                boolean isDivider = secondaryAction.getDivider();
                onClickListener = secondaryAction.getOnClick();
                str = secondaryAction.getTitle();
                str2 = secondaryAction.getIconUrl();
                z = isDivider;
            } else {
                str2 = null;
                onClickListener = null;
                str = null;
                z = false;
            }
        } else {
            z = false;
            str = null;
            onClickListener = null;
            str2 = null;
        }
        if ((j & 3) != 0) {
            // A divider item shows only the divider; other items show icon and label.
            ViewVisibility.setVisibleIf(this.icon, !z);
            ImageBinder.loadImage(this.icon, str2, null, null, null, null, null, null, null, null);
            // A null item or a null listener from the item removes any click listener from the
            // container.
            this.container.setOnClickListener(onClickListener);
            ViewVisibility.setVisibleIf(this.divider, z);
            TextViewBindingAdapter.setText(this.label, str);
            ViewVisibility.setVisibleIf(this.label, !z);
        }
    }
}
