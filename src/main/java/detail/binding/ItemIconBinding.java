/*
 * Binds one service item view model to a row holding an icon and a text view. setItemModel stores
 * the model and raises bit 0x1. executeBindings then reads the title and icon URL once and pushes
 * both to the views. Nothing in the model is observed, so later changes inside the same model
 * appear only after setItemModel or invalidateAll.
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

import app.databinding.adapter.ViewVisibility;
import app.detail.service.ServiceItemBaseViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;

public class ItemIconBinding extends ItemBaseBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-based lookups, so all three views come from layout tags at indices 0 to 2.
     */
    public static final SparseIntArray sViewsWithIds = null;

    // 0x1 marks the item model as changed, 0x2 requests a full rebind
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final AppCompatImageView iconView;
    public final AppCompatTextView textView;

    public ItemIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding registers no LiveData or observable listeners.
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.textView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Always false because no observer slots exist, so only the setters and invalidateAll can mark
     * this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setItemModel((ServiceItemBaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(ServiceItemBaseViewModel itemModel) {
        this.itemModel = itemModel;

        synchronized (this) {
            // This setter raises only bit 0x1; the lock keeps the update atomic against
            // executeBindings clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceItemBaseViewModel itemModel = this.itemModel;
        java.lang.CharSequence itemModelTitle = null;
        java.lang.String itemModelIconUrl = null;
        boolean itemModelIconUrlNotNull = false;

        // Mask 0x3 is the model bit or full rebind, so both branches fire together. A null model
        // leaves the title and URL null, which clears the text and hides the icon.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemModel != null) {
                itemModelTitle = itemModel.getTitleText();
                itemModelIconUrl = itemModel.getIconUrl();
            }

            itemModelIconUrlNotNull = (itemModelIconUrl) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon is shown only for a non-null URL, yet loadImage is still called with a null
            // URL in that case.
            ViewVisibility.setVisibleIf(this.iconView, itemModelIconUrlNotNull);
            ImageBinder.loadImage(this.iconView, itemModelIconUrl, null, null, null, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.textView, itemModelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
