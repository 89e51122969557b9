/*
 * Loads one image URL into a TUrlImageView. setUrl stores the URL, sets dirty bit 0x1 and requests
 * a rebind. executeBindings then clears the bits and hands the URL to
 * ViewBindingUtils.loadImageUrl. The URL arrives under the BR.model id, and no observable fields
 * are watched.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.trade.cart.BR;
import app.cart.binding2.ViewBindingUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ImageUrlBinding extends ImageUrlBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public ImageUrlBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 means only the root view is mapped, and that root is the image view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
    public ImageUrlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so onFieldChange never has work and
        // returns false.
        super(bindingComponent, root, 0
            , (TUrlImageView) bindings[0]
            );
        this.mImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 makes the first pass call loadImageUrl even before setUrl is called, passing a null
     * URL.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUrl(String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUrl = mUrl;

        // Either a new URL (0x1) or a full invalidate (0x2) reloads the image. Setting the same
        // URL again also reloads it, because setUrl sets the bit without comparing values.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingUtils.loadImageUrl(this.mImageView, modelUrl);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
