/*
 * Binds a SupplierComponentViewModel and a DetailSpacing to a header made of a ConstraintLayout
 * root and title and subtitle text views. The model's title and content LiveData are observed in
 * local slots 0 and 1, and a change in one of them reaches onFieldChange, which sets dirty bit 1
 * or 2. setSpacing sets bit 4, setProduct sets bit 8 and invalidateAll sets bit 16.
 * executeBindings takes and clears the bits, reads only the values whose masks match, and updates
 * texts, padding and margins to suit.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.detail.databinding.BindingIds;
import app.detail.supplier.SupplierComponentViewModel;
import app.detail.track.DetailSpacing;
import com.taobao.global.detail.utils.BindingAdapters;

public class HeaderBindingImpl extends HeaderBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 1 title LiveData, 2 content LiveData, 4 spacing, 8 product, 16 full rebind.
     */
    public long mDirtyFlags;
    public final ConstraintLayout root;

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the title LiveData and slot 1 is the content LiveData, as registered in
        // executeBindings; any other slot is reported as unhandled.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeSubtitle((LiveData) obj, fieldId);
        }
        return onChangeTitle((LiveData) obj, fieldId);
    }

    public HeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three view slots: 0 root, 1 title text, 2 subtitle text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public HeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 2 declares two observable local fields, matching the two LiveData slots that
        // onFieldChange handles.
        super(bindingComponent, view, 2, (AppCompatTextView) objArr[1], (AppCompatTextView) objArr[2]);
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.root = (ConstraintLayout) objArr[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask in executeBindings, so texts, padding and margins are all
            // rebound.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only the spacing and model ids are accepted; any other id returns false and leaves the
        // bindings untouched.
        if (BindingIds.spacing == i) {
            setSpacing((DetailSpacing) obj);
        } else if (BindingIds.model != i) {
            return false;
        } else {
            setProduct((SupplierComponentViewModel) obj);
        }
        return true;
    }

    @Override
    public void setSpacing(DetailSpacing detailSpacing) {
        this.spacing = detailSpacing;
        synchronized (this) {
            // Bit 4 reruns only the padding step (mask 20), not the texts.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.spacing);
        super.requestRebind();
    }

    @Override
    public void setProduct(SupplierComponentViewModel supplierComponentViewModel) {
        this.product = supplierComponentViewModel;
        synchronized (this) {
            // Bit 8 is in masks 25, 26 and 24, so a new product rereads title, content and density
            // scale and re-registers both LiveData.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public final boolean onChangeSubtitle(LiveData<String> liveData, int i) {
        // Only a whole-value change counts; bit 2 reruns just the subtitle step (mask 26).
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeTitle(LiveData<String> liveData, int i) {
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 reruns just the title step (mask 25).
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        float f;
        float f2;
        float f3;
        String str;
        String str2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DetailSpacing detailSpacing = this.spacing;
        SupplierComponentViewModel supplierComponentViewModel = this.product;
        // Mask 20 is the spacing bit 4 plus the full-rebind bit 16. When spacing is null, both
        // paddings become 0.
        long j2 = j & 20;
        if (j2 != 0 && detailSpacing != null) {
            f = detailSpacing.getSpacing10();
            f2 = detailSpacing.getSpacing6();
        } else {
            f2 = 0.0f;
            f = 0.0f;
        }
        // 27 is the union of the title (25), content (26) and density-scale (24) masks. Example: a
        // content change alone gives j = 2, so only the subtitle is reread and reset, while
        // padding and margins are left alone.
        if ((j & 27) != 0) {
            if ((j & 25) != 0) {
                LiveData<String> liveData;
                if (supplierComponentViewModel != null) {
                    liveData = supplierComponentViewModel.getTitle();
                } else {
                    liveData = null;
                }
                // This moves the observer in slot 0 onto the current title LiveData, or drops it
                // when there is no model, so a replaced model stops driving the title.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    str = liveData.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            if ((j & 26) != 0) {
                LiveData<String> liveData2;
                if (supplierComponentViewModel != null) {
                    liveData2 = supplierComponentViewModel.getContent();
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                if (liveData2 != null) {
                    str2 = liveData2.getValue();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
            // The density scale is reread only when the product changes or on a full rebind, never
            // on a LiveData change.
            if ((j & 24) != 0 && supplierComponentViewModel != null) {
                f3 = supplierComponentViewModel.getDensityScale();
            } else {
                f3 = 0.0f;
            }
        } else {
            str2 = null;
            str = null;
            f3 = 0.0f;
        }
        if ((j & 25) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
        }
        if ((j & 26) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, str2);
        }
        if (j2 != 0) {
            // Horizontal padding comes from getSpacing10 and vertical padding from getSpacing6.
            BindingAdapters.bindHorizontalPadding(this.root, f);
            BindingAdapters.bindVerticalPadding(this.root, f2);
        }
        if ((j & 24) != 0) {
            // The density scale is passed as the first and third margin arguments, with null for
            // the other two.
            BindingAdapters.bindMargins(this.root, f3, null, f3, null);
        }
    }
}
