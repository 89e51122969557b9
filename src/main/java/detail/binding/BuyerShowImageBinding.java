/*
 * Binds one buyer show item and one click listener onto a single image view through a set of dirty
 * bits. setItem marks 0x1 and setClickHandler marks 0x2, and each then requests a rebind;
 * invalidateAll marks 0x4, which counts as both. executeBindings takes and clears the bits under
 * the binding's lock, then attaches the listener and loads the item's image with loading and error
 * drawables, each only when one of its bits is set.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.buyershow.BuyerShowDataModel;
import com.taobao.tmoversea.android.R;

import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;

public class BuyerShowImageBinding extends BuyerShowItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    // views
    public final AppCompatImageView image;

    // dirty flag
    public long mDirtyFlags = -1L;

    public BuyerShowImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one view, which the next constructor reads as the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public BuyerShowImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are reserved because no observable values are watched, so
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
        );
        this.image = (AppCompatImageView) bindings[0];
        this.image.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings applies both the listener and the
        // image.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two variable ids this binding handles; any other id is
        // reported as not set.
        if (BindingIds.item == variableId) {
            setItem((BuyerShowDataModel.BuyerShowItem) variable);
            return true;
        }else if (BindingIds.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(BuyerShowDataModel.BuyerShowItem item) {
        this.item = item;
        // The bits are changed under the binding's own lock because executeBindings reads and
        // clears them under the same lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        String itemImage = null;
        BuyerShowDataModel.BuyerShowItem item = this.item;
        View.OnClickListener clickHandler = this.clickHandler;

        // Mask 0x5 covers a new item (0x1) or a full rebind (0x4). A null item leaves the URL
        // null, and that null is still passed to the loader.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.image
                itemImage = item.getImage();
            }
        }
        // Mask 0x6 covers a new listener (0x2) or a full rebind. A null listener is set as given,
        // which clears any earlier one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.image.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBinder.loadImage(this.image, itemImage, AppCompatResources.getDrawable(image.getContext(), R.drawable.image_default_loading), null, AppCompatResources.getDrawable(image.getContext(), R.drawable.image_default_error), null, null, null, null, null);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll(){
        synchronized (this) {
            // Replaces the bits rather than ORing them; 0x04 alone is enough because both masks in
            // executeBindings include it.
            mDirtyFlags = 0x04L;
        }
        requestRebind();
    }
}
