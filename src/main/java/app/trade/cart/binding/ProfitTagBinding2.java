/*
 * Shows a ProfitTag's text in a TextView and colors it. setTag stores the tag, sets dirty bit 0x1
 * and requests a rebind. executeBindings clears the bits, reads the tag's text and color string,
 * and applies both. The tag arrives under the BR.model id and no observable fields are watched, so
 * changes inside a ProfitTag that is already set show up only after another setTag or
 * invalidateAll.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.trade.cart.BR;
import app.cart.binding2.ViewBindingUtils;

import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.taobao.tmoversea.android.R;

public class ProfitTagBinding2 extends ProfitTagBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public ProfitTagBinding2(DataBindingComponent bindingComponent, View root) {
        // The 1 means only the root view is mapped, and that root is the TextView itself, at index
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
    public ProfitTagBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.mTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 makes the first pass run even before a tag is set, applying null text and a null
     * color string.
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
            // Accepts only BR.model, cast to ProfitTag; any other id returns false.
            setTag((ProfitTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This sets the binding's ProfitTag variable, not a view tag. Setting the same tag again still
     * rebinds, because no comparison is made.
     */
    public void setTag(ProfitTag Tag) {
        this.mTag = Tag;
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
        java.lang.String modelTagText = null;
        ProfitTag modelTag = mTag;
        java.lang.String modelTagColor = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null tag leaves both text and color null, and both are still applied below.
            if (modelTag != null) {
                // read model.tag.text
                modelTagText = modelTag.getText();
                // read model.tag.color
                modelTagColor = modelTag.getColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mTextView, modelTagText);
            TextView textView = this.mTextView;
            // The tag's color string is passed along with halo_trade_error_color, resolved through
            // the text view's resources, as a second color value.
            ViewBindingUtils.setTextColor(textView, modelTagColor, ViewDataBinding.getColorFromResource(textView, R.color.halo_trade_error_color));
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
