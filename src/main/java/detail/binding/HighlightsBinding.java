/*
 * Binds a highlights view model and a spacing object to a layout with a container and a title text
 * view. Setters and LiveData callbacks only raise bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and touches only the views whose inputs changed. The
 * title is a LiveData observed in slot 0, so a new title value reaches the screen without the view
 * model being set again.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.highlights.HighlightsViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class HighlightsBinding extends HighlightsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view at index 2 is found by its id rather than a binding tag, and the super
        // constructor receives it as highlightsLayout.
        sViewsWithIds.put(R.id.container, 2);
    }

    // one bit per observed value or variable; 0x8 requests a full rebind
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final AppCompatTextView titleText;

    public HighlightsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy into a three-element array: indices 0 and 1 are
        // the tagged container and title, and index 2 comes from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public HighlightsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[2]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Once the view is stored, the tag the layout used to locate it is no longer needed, so it
        // is cleared; setRootTag then marks the root with this binding.
        this.container.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title LiveData registered in executeBindings; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeTitleData((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setViewModel((HighlightsViewModel) variable);
        } else if (BindingIds.spacing == variableId) {
            setPriceModel((DetailSpacing) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPriceModel(DetailSpacing priceModel) {
        this.priceModel = priceModel;

        synchronized (this) {
            // The lock guards mDirtyFlags against executeBindings swapping it out at the same
            // time; bit 0x4 later selects only the margin update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.spacing);
        super.requestRebind();
    }

    @Override
    public void setViewModel(HighlightsViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public final boolean onChangeTitleData(androidx.lifecycle.LiveData<java.lang.CharSequence> data, int rowId) {
        // Only a whole-value change (BindingIds._all) marks the title dirty; other field ids
        // return false and trigger no rebind.
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so bits raised while views are being
        // updated are kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence title3Data = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> title3Data1 = null;
        HighlightsViewModel viewModel = this.viewModel;
        DetailSpacing priceModel = this.priceModel;

        // Mask 0xb covers the title LiveData, the view model and full rebind. For example, after
        // setPriceModel alone the flags are 0x4, so this block is skipped and the title text keeps
        // its old value.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                title3Data1 = viewModel.getTitle();
            }
            // Registering slot 0 on each pass, even with null, keeps observation tied to the
            // current view model, so a replaced model stops driving the title.
            updateLiveDataRegistration(0, title3Data1);

            if (title3Data1 != null) {
                title3Data = title3Data1.getValue();
            }
        }

        float priceModelSpacing19 = 0;
        // Mask 0xc is the spacing bit plus full rebind; a null spacing object yields a margin of
        // 0.
        if ((dirtyFlags & 0xcL) != 0) {
            if (priceModel != null) {
                priceModelSpacing19 = priceModel.getSpacing19();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.bindMargins(this.container, null, priceModelSpacing19, null, null);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title3Data);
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
