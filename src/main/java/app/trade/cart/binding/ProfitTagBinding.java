/*
 * Binds a ProfitTag to a layout whose root is a single TextView. setProfitTag stores the tag and
 * requests a rebind, and executeBindings writes its text and colour to that view, passing the
 * error colour resource along with the tag's colour string.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.taobao.tmoversea.android.R;

public class ProfitTagBinding extends  ProfitTagBindingBase {

    public static final  ViewDataBinding.IncludedLayouts sIncludes;

    public static final  SparseIntArray sViewsWithIds;

    /**
     * The root view itself, taken from slot 0 of a one-slot array.
     */
    public final TextView tagText;

    /**
     * Bit 1 marks a new ProfitTag and bit 2 a full invalidate; the constructor replaces the
     * starting -1 with 2.
     */
    public long mDirtyFlags = -1L;

    public ProfitTagBinding(DataBindingComponent bindings, View root) {
        this( bindings, root, ViewDataBinding.mapBindings(bindings, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean _isSet = true;
        // Only CartIds.LIMIT is accepted; it carries the ProfitTag.
        if (CartIds.LIMIT == variableId) {
            setProfitTag((ProfitTag)variable);
        }
        else {
            _isSet = false;
        }
        return _isSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // No observable fields are registered, so this always returns false.
        boolean _REsult = false;
        switch (localFieldId) {
            default:
                _REsult = false;
        }
        return _REsult;
    }

    public void setProfitTag(ProfitTag model) {
        this.profitTag = model;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Bits are taken and cleared under the lock, so changes made during this pass start a new
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        final ProfitTag model = profitTag;
        // Masks to bits 1 and 2, the only bits setProfitTag and invalidateAll set.
        long dirtyFlags2 = dirtyFlags & 3L;
        String text = null;
        String color = null;
        if (dirtyFlags2 != 0L) {
            // A null tag leaves text and colour null, so the view shows no text.
            if(model!= null) {
                text = model.getText();
                color = model.getColor();
            }
        }

        if ((dirtyFlags2 & 3L) != 0L) {
            TextViewBindingAdapter.setText(tagText, text);
            ViewBindingUtils.setTextColor(
                    tagText, color,
                    ViewDataBinding.getColorFromResource(tagText, R.color.halo_trade_error_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public ProfitTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tagText = (TextView)bindings[0];
        this.tagText.setTag(null);
        setRootTag(root);
        // Sets the bits to 2 so the first pass writes the view even before a tag is set.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

}
