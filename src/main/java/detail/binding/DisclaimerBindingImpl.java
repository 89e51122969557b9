/*
 * Binds a disclaimer view model and a DetailSpacing config to a ConstraintLayout root that holds a
 * text view. The two setters and the LiveData callback only set bits in mDirtyFlags and ask for a
 * rebind. Later, executeBindings takes and clears those bits under the lock and updates only the
 * parts they cover. Bit 0x1 means the text LiveData changed, 0x2 a new model, 0x4 a new spacing
 * config and 0x8 a full invalidation. The text is rebound when any bit of mask 0xb is set, and the
 * paddings for mask 0xc.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.disclaimer.DisclaimerViewModel;
import com.taobao.global.detail.components.disclaimer.TmgDisclaimerViewModel;
import com.taobao.tmoversea.android.R;

public class DisclaimerBindingImpl extends DisclaimerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 2 of the bindings array is filled from the view with this id. The constructor
        // reads the root from index 0 and the text view from index 1.
        sViewsWithIds.put(R.id.pdp_simple_text_title, 2);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Starts with every bit set, so a rebind is reported as pending before invalidateAll runs. The
     * constructor then narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public DisclaimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DisclaimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed LiveData slots. Slot 0 holds the disclaimer text.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.textView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The 0x8 bit alone matches both the 0xb and 0xc
                // masks, so the next pass rebinds both the text and the padding.
                mDirtyFlags = 0x8L;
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
        if (BindingIds.viewModel == variableId) {
            setDisclaimerModel((TmgDisclaimerViewModel) variable);
        }
        else if (BindingIds.layoutConfig == variableId) {
            setLayoutConfig((DetailSpacing) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisclaimerModel(TmgDisclaimerViewModel ViewModel) {
        this.disclaimerModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLayoutConfig(DetailSpacing LayoutConfig) {
        this.layoutConfig = LayoutConfig;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.layoutConfig);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BindingIds._all) marks the text dirty.
     */
    public final boolean onChangeText(androidx.lifecycle.LiveData<java.lang.String> viewModelText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock. A change that arrives while binding
        // therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DisclaimerViewModel disclaimerModel = this.disclaimerModel;
        DetailSpacing layoutConfig = this.layoutConfig;
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;
        float layoutConfigSpacing19 = 0f;
        float layoutConfigSpacing6 = 0f;
        java.lang.String viewModelTextValue = null;

        if ((dirtyFlags & 0xbL) != 0) {

                    if (disclaimerModel != null) {
                        // read disclaimerModel.textContent
                        viewModelText = disclaimerModel.getTextContent();
                    }
                // Runs even when the model is null. Passing null drops the observer on slot 0, so
                // an old model's text stops causing rebinds.
                updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read disclaimerModel.textContent.getValue()
                    viewModelTextValue = viewModelText.getValue();
                }
        }
        // read (layoutConfig.spacing19)
        if (((dirtyFlags & 0xcL) != 0) && ((layoutConfig != null))) {
            // read layoutConfig.spacing19
            layoutConfigSpacing19 = layoutConfig.getSpacing19();

            // read layoutConfig.spacing6
            layoutConfigSpacing6 = layoutConfig.getSpacing6();
        }
        // With no model, or no text LiveData, the value stays null, and that null is what reaches
        // setText.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelTextValue);
        }
        // When layoutConfig is null, both spacings keep their 0f defaults and are still applied.
        // Example: a config with spacing6 = 8 and spacing19 = 16 sets the bottom and vertical
        // padding from 8 and the horizontal padding from 16.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.root, layoutConfigSpacing6);
                    com.taobao.global.detail.utils.BindingAdapters.bindVerticalPadding(this.root, layoutConfigSpacing6);
                    com.taobao.global.detail.utils.BindingAdapters.bindHorizontalPadding(this.root, layoutConfigSpacing19);
        }
    }
}
