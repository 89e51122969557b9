/*
 * Binds an AddOnViewModel to a row made of a title and an action button inside a clickable layout.
 * setViewModel and invalidateAll set a dirty bit and request a rebind. executeBindings then takes
 * and clears the bits, reads the model's text, key, colors, highlight and button, and pushes them
 * into the views. The button shows only when it exists and has an action url; otherwise it is
 * GONE. Clicks on the layout go through one reused AddOnClickListener to the model's onClickAddOn.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.viewModel.AddOnViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;
import app.cart.util.NullCheckUtils;

public class AddOnBinding extends BaseAddOnBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array: the
     * profit-tags container goes to 3 and the arrow icon to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public AddOnClickListener clickHandler;

    static {
        sViewsWithIds.put(R.id.halo_trade_add_on_profit_tags, 3);
        sViewsWithIds.put(R.id.icf_halo_trade_addon_arrow, 4);
    }

    // runtime
    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock. A setViewModel call during this pass then
        // sets bits for the next pass and does not change this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddOnViewModel viewModel = this.viewModel;

        AddOnClickListener fClickAddOnListener = null;
        ActionButton fViewModelButton = null;
        boolean fViewModelHighlight = false;
        java.lang.String fViewModelBgColor = null;
        java.lang.String fViewModelText = null;
        java.lang.String fViewModelKey = null;
        java.lang.String fViewModelButtonTextColor = null;
        java.lang.String fViewModelButtonText = null;
        boolean fViewModelButtonEnable = false;
        boolean fViewModelButtonIsNull = false;
        boolean fTextUtilIsEmptyViewModelButtonActionUrl = false;
        int fButtonViewVisibility = 0;

        // Bit 0x1 comes from setViewModel and 0x2 from invalidateAll. Either one rebinds
        // everything.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, every local keeps its default: no click listener, null texts, the
            // button disabled, and the button's visibility decided by NullCheckUtils.isNull on a
            // null button.
            if (viewModel != null) {
                // read viewModel::onClickAddOn
                fClickAddOnListener = ((this.clickHandler == null) ? (this.clickHandler = new AddOnClickListener()) : this.clickHandler).setViewModel(viewModel);
                // read viewModel.getButton
                fViewModelButton = viewModel.getButton();
                // read viewModel.highlight
                fViewModelHighlight = viewModel.highlight();
                // read viewModel.getBgColor
                fViewModelBgColor = viewModel.getBgColor();
                // read viewModel.getText
                fViewModelText = viewModel.getText();
                // read viewModel.getKey
                fViewModelKey = viewModel.getKey();
            }
            // Button text, color and enabled state come from the button only when the model
            // supplies one; otherwise they stay null and false.
            if (fViewModelButton != null) {
                // read viewModel.getButton.getTextColor
                fViewModelButtonTextColor = fViewModelButton.getTextColor();
                // read viewModel.getButton.getText
                fViewModelButtonText = fViewModelButton.getText();
                // read viewModel.getButton.isEnable
                fViewModelButtonEnable = fViewModelButton.isEnable();
            }

            // read isNull(viewModel.getButton)
            fViewModelButtonIsNull = NullCheckUtils.isNull(fViewModelButton);
            // Bits 0x10 and 0x20 record whether the button was null. Only 0x10 is tested later, so
            // the action url is read only for a present button.
            if ((dirtyFlags & 0x3L) != 0) {
                if (fViewModelButtonIsNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // When the button is null this block is skipped and the url flag stays false. Visibility
        // then comes from the null flag alone.
        if ((dirtyFlags & 0x10L) != 0) {


            // read TextUtils.isEmpty(viewModel.getButton.getActionUrl())
            fTextUtilIsEmptyViewModelButtonActionUrl = NullCheckUtils.isBlank(fViewModelButton != null ? fViewModelButton.getActionUrl() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // the button shows only when it exists and has an action url
            boolean fButtonVisible = !((fViewModelButtonIsNull) ? (true) : (fTextUtilIsEmptyViewModelButtonActionUrl));
            if ((dirtyFlags & 0x3L) != 0) {
                if (fButtonVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

                // GONE removes the button's space from the layout, unlike the INVISIBLE used for
                // wishlist texts. Example: button present with a blank action url gives
                // fButtonVisible false and GONE.
                fButtonViewVisibility = ((fButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The key becomes the content description of both the layout and the button. The
            // background color falls back to the white color resource when the model gives none.
            ViewBindingUtils.setContentDescriptionWithId(this.buttonLayout, fViewModelKey);
            // Passing null clears any earlier listener when the model is null.
            this.buttonLayout.setOnClickListener(fClickAddOnListener);
            RelativeLayout layout = this.buttonLayout;
            ViewBindingUtils.setViewBackground(layout, fViewModelBgColor, ViewDataBinding.getColorFromResource(layout, R.color.halo_trade_white));

            TextViewBindingAdapter.setText(this.titleView, fViewModelText);
            ViewBindingUtils.setBoldText(this.titleView, fViewModelHighlight);
            ViewBindingUtils.setContentDescriptionWithId(this.buttonView, fViewModelKey);
            this.buttonView.setEnabled(fViewModelButtonEnable);
            TextViewBindingAdapter.setText(this.buttonView, fViewModelButtonText);
            this.buttonView.setVisibility((fButtonViewVisibility));
            TextView view = this.buttonView;
            // Button text color falls back to the black text color resource.
            ViewBindingUtils.setTextColor(view, fViewModelButtonTextColor, ViewDataBinding.getColorFromResource(view, R.color.halo_trade_txt_black));

        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    /**
     * Forwards layout clicks to the model last given to setViewModel. The same instance is reused
     * across rebinds and only re-pointed at the new model.
     */
    public static class AddOnClickListener implements android.view.View.OnClickListener {
        public AddOnViewModel value;

        public AddOnClickListener setViewModel(AddOnViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller attach no listener at all instead of
            // one with no model.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, since setViewModel returns
            // this only for a non-null model.
            this.value.onClickAddOn(arg0);
        }
    }

    // dirty flag
    public long dirtyFlags = -1;

    /**
     * Replaces the flags with 0x2 rather than OR-ing, which still triggers a full rebind. The
     * initial -1 has every bit set, so a pass is pending even before this runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // CartIds.LIMIT is the only variable id this binding accepts; any other id returns false
        // and changes nothing.
        if (CartIds.LIMIT == variableId) {
            setViewModel((AddOnViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit 0x1, so the next executeBindings reads the new model. It
     * then notifies observers of LIMIT and schedules the rebind.
     */
    public void setViewModel(AddOnViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }


    public AddOnBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 button layout, 1 title, 2 button, 3 tags container, 4 arrow icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AddOnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (IconFontTextView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        // Clears the tags on the views that the bindings write to, then tags the root and forces
        // the first full bind.
        this.buttonLayout.setTag(null);
        this.titleView.setTag(null);
        this.buttonView.setTag(null);


        this.setRootTag(root);
        invalidateAll();
    }

}
