/*
 * Binds one cart item icon image: the icon object and the iconView it is drawn into live in the
 * BaseBizIconBinding superclass. setVariable or setIcon marks a dirty bit and requests a rebind,
 * and executeBindings then loads the icon's URL when any relevant bit is set.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;
import com.alibaba.global.halo.cart.impl.BizIcon;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import androidx.databinding.DataBindingComponent;

public class CartItemBindingImpl extends BaseBizIconBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public CartItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;

        // Only the CartIds.LIMIT id is accepted; any other id returns false, and a value of the
        // wrong type for that id throws ClassCastException at the cast.
        if (CartIds.LIMIT == variableId) {
            setIcon((BizIcon) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void invalidateAll() {
        // bit 0 marks the icon as changed, bit 1 forces a full rebind
        synchronized (this) {
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    public void setIcon(BizIcon val) {
        this.icon = val;

        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Reading and clearing happen in one locked step, so a setIcon racing with this pass
            // sets its bit again afterward and the next rebind picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String iconValue = null;
        BizIcon icon = this.icon;
        // setIcon leaves 1 (1 & 3 = 1) and invalidateAll leaves 2 (2 & 3 = 2); either reloads the
        // image, while zero skips the view.
        long iconDirty = dirtyFlags & 0x3L;

        if (iconDirty != 0 && icon != null) {
            iconValue = icon.getIcon();
        }

        if (iconDirty != 0) {
            ViewBindingUtils.loadImageUrl(this.iconView, iconValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public CartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TUrlImageView) bindings[0]);
        this.iconView.setTag(null);
        setRootTag(root);
        // Queues the first bind so the image view is filled even if no icon is ever set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
