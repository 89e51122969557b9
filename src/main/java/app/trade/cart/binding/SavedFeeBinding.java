/*
 * Binds a SavedFee to a single TextView that is the root of its layout. setFee and invalidateAll
 * mark the binding dirty and request a rebind. executeBindings then joins the fee's title and
 * value into one text and aligns it right or left by the fee's gravity flag.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alibaba.android.halo.global.trade.cart.impl.SavedFee;

import app.cart.binding.CartIds;

public class SavedFeeBinding extends BaseSavedFeeBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The layout has only the root view, so no untagged ids need mapping.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView valueView;

    // runtime
    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so a setFee during the pass is picked up
        // by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SavedFee fee = this.fee;

        java.lang.String fInfoText = null;
        boolean fIsGravity = false;
        java.lang.String fValue = null;
        int fValueViewGravityInt3RightStart = 0;
        boolean fValueViewGravityBoolean = false;

        // Bit 0x1 comes from setFee and 0x2 from invalidateAll. Either one rebinds everything.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null fee leaves the title and value null and the gravity flag false.
            if (fee != null) {
                // read fee.isGravity
                fIsGravity = fee.isGravity();
                // read fee.title
                fInfoText = fee.getTitle();
                // read fee.value
                fValue = fee.getValue();
            }
            // Bits 0x4 and 0x8 only record which gravity branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if (fIsGravity) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read fee.isGravity ? Gravity.RIGHT : Gravity.LEFT
                fValueViewGravityBoolean = fIsGravity;
                // Example: isGravity true with title "Saved " and value "5.00" gives Gravity.RIGHT
                // and "Saved 5.00". A null fee gives Gravity.LEFT and an empty string, because
                // each null part becomes "".
                fValueViewGravityInt3RightStart = (fValueViewGravityBoolean) ? (Gravity.RIGHT) : (Gravity.LEFT);


                // read fee.title + fee.value
                fInfoText = (fInfoText == null ? "" : fInfoText) + (fValue == null ? "" : fValue);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both view updates run only when bit 0x1 or 0x2 was set.
            this.valueView.setGravity(fValueViewGravityInt3RightStart);
            TextViewBindingAdapter.setText(this.valueView, fInfoText);
        }
    }
    // dirty flag
    public long dirtyFlags = -1;
    /**
     * Replaces the flags with 0x2 and asks for a rebind; the initial -1 already marks a pass as
     * pending.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only CartIds.LIMIT is accepted, as the fee; any other id returns false.
            if (CartIds.LIMIT == variableId) {
                setFee((SavedFee) variable);
            }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Stores the fee before setting bit 0x1, so the rebind that follows reads the new fee.
     */
    public void setFee(SavedFee Fee) {
        this.fee = Fee;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }


    public SavedFeeBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, because the root TextView is the only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public SavedFeeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.valueView = (TextView) bindings[0];
        // Clears the root's tag before setRootTag retags it, then forces the first full bind.
        this.valueView.setTag(null);


        this.setRootTag(root);
        invalidateAll();
    }

}
