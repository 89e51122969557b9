/*
 * Binds a voucher view model to a section row: five LiveData values are each observed in their own
 * slot, and the view model itself supplies the click handler. Setters and LiveData callbacks only
 * raise dirty bits, 0x1 to 0x10 for the five slots and 0x20 for the view model. executeBindings
 * snapshots the bits, re-reads only the LiveData whose mask matched, then updates the affected
 * views. The content colour falls back to a resource colour when unset, and several views are
 * hidden whenever their backing value is null.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.adapter.ViewVisibility;
import app.detail.event.ClickEventTrigger;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.alibaba.global.detail.components.voucher.VoucherViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class VoucherBinding2 extends VoucherBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 5 to 7 are found by id and indices 0 to 4 come from layout tags, which fills the
        // eight-element array that mapBindings builds.
        sViewsWithIds.put(R.id.section_header, 5);
        sViewsWithIds.put(R.id.section_header_more, 6);
        sViewsWithIds.put(R.id.voucher_more_icon, 7);
    }

    // one bit per observed value or variable; 0x40 requests a full rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootContainer;
    public final AppCompatImageView voucherMoreIcon;

    public VoucherBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public VoucherBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 reserves one observer slot for each LiveData read in
        // executeBindings.
        super(bindingComponent, root, 5
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        );
        this.dividerView.setTag(null);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.voucherMoreIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.voucherMoreIcon.setTag(null);
        this.titleView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map as registered in executeBindings: 0 is the atmosphere image URL, 1 getTitle, 2
        // getContentMargin, 3 getContent and 4 getContentColor. Each handler raises the bit for
        // its slot, 1 shifted left by the slot number.
        switch (localFieldId) {
            case 0:
                return onChangeAtmosphereImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeIconAlpha((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 3:
                return onChangeMoreText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeTitleColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setViewModel((VoucherViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(VoucherViewModel viewModel) {
        this.viewModel = viewModel;

        // Bit 0x20 is part of every per-value mask in executeBindings, so a new view model
        // re-reads all five LiveData and the click handler.
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        // 0x40 on its own still satisfies every mask, because each mask includes it.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public final boolean onChangeAtmosphereImageUrl(androidx.lifecycle.LiveData<java.lang.String> data, int rowId) {
        // Only the whole-value notification counts; other field ids return false and leave the
        // flags unchanged.
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> data, int rowId) {
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIconAlpha(androidx.lifecycle.LiveData<java.lang.Float> data, int rowId) {
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMoreText(androidx.lifecycle.LiveData<java.lang.String> data, int rowId) {
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitleColor(androidx.lifecycle.LiveData<java.lang.Integer> data, int rowId) {
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and zeroed under the lock, so bits raised during binding are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleColor = 0;
        java.lang.Integer titleColorDataGetValue = null;
        java.lang.String atmosphereImageUrlDataGetValue = null;
        java.lang.Float contentMarginDataGetValue = null;
        float contentMargin = 0;
        boolean titleColorDataGetValueNull = false;
        androidx.lifecycle.LiveData<java.lang.String> title12Data = null;
        androidx.lifecycle.LiveData<java.lang.String> atmosphereImageUrlData = null;
        androidx.lifecycle.LiveData<java.lang.Integer> titleColorData = null;
        androidx.lifecycle.LiveData<java.lang.Float> contentMarginData = null;
        java.lang.String title12DataGetValue = null;
        VoucherViewModel viewModel = this.viewModel;
        boolean atmosphereImageUrlDataGetValueNotNull = false;
        androidx.lifecycle.LiveData<java.lang.String> contentData = null;
        boolean contentDataGetValueNotNull = false;
        java.lang.String contentDataGetValue = null;
        ClickEventTrigger<com.google.gson.JsonObject> itemClicker = null;

        // 0x7f is the union of all seven bits, so any pending change enters this block; the inner
        // masks then pick which values to re-read.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    atmosphereImageUrlData = viewModel.getAtmosphereImageUrl();
                }
                // Registering slot 0 on each pass keeps observation on the current view model's
                // LiveData, and clears it when the model or its getter gives null.
                updateLiveDataRegistration(0, atmosphereImageUrlData);

                if (atmosphereImageUrlData != null) {
                    atmosphereImageUrlDataGetValue = atmosphereImageUrlData.getValue();
                }

                atmosphereImageUrlDataGetValueNotNull = (atmosphereImageUrlDataGetValue) != (null);
            }
            // Mask 0x62 is slot 1, the view model bit or full rebind.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    title12Data = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, title12Data);

                if (title12Data != null) {
                    title12DataGetValue = title12Data.getValue();
                }
            }
            // Mask 0x64 handles the margin slot; for example, a change in the margin LiveData sets
            // only 0x4, so just this block and the divider update run.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    contentMarginData = viewModel.getContentMargin();
                }
                updateLiveDataRegistration(2, contentMarginData);

                if (contentMarginData != null) {
                    contentMarginDataGetValue = contentMarginData.getValue();
                }

                // safeUnbox turns a missing margin into 0f, so an unset value still produces a
                // numeric margin.
                contentMargin = ViewDataBinding.safeUnbox(contentMarginDataGetValue);
            }
            // Mask 0x68 covers the content slot that drives titleView's text and visibility.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    contentData = viewModel.getContent();
                }
                updateLiveDataRegistration(3, contentData);

                if (contentData != null) {
                    contentDataGetValue = contentData.getValue();
                }

                contentDataGetValueNotNull = (contentDataGetValue) != (null);
            }
            // Mask 0x70 is the colour slot, the view model bit or full rebind.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    titleColorData = viewModel.getContentColor();
                }
                updateLiveDataRegistration(4, titleColorData);

                if (titleColorData != null) {
                    titleColorDataGetValue = titleColorData.getValue();
                }

                titleColorDataGetValueNull = (titleColorDataGetValue) == (null);
                // records whether the default or the bound title colour is used
                if ((dirtyFlags & 0x70L) != 0) {
                    if (titleColorDataGetValueNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            // The click handler is not a LiveData, so it is re-read only when the view model
            // changes or on a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    itemClicker = viewModel.getItemClicker();
                }
            }
        }

        if ((dirtyFlags & 0x70L) != 0) {
            // When the colour LiveData or its value is null, the colour is resolved from a
            // resource against titleView's context; otherwise the bound Integer is unboxed. For
            // example, a null value yields the primary text colour, while any Integer that is set
            // is applied as it is.
            titleColor = titleColorDataGetValueNull
                    ? ViewDataBinding.getColorFromResource(this.titleView, R.color.detail_text_primary)
                    : titleColorDataGetValue.intValue();
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.titleView.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The same margin fills the first and third argument positions of the divider's
            // margins, and it is 0 when unset.
            BindingAdapters.bindMargins(this.dividerView, contentMargin, null, contentMargin, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // A null view model leaves itemClicker null, which removes any click handling from the
            // root.
            this.rootContainer.setOnClickListener(itemClicker);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The icon is visible only when the atmosphere URL is non-null, but the URL is passed
            // to loadImage either way.
            ViewVisibility.setVisibleIf(this.voucherMoreIcon, atmosphereImageUrlDataGetValueNotNull);
            ImageBinder.loadImage(this.voucherMoreIcon, atmosphereImageUrlDataGetValue, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // titleView shows the getContent value and is hidden when that value is null. Its
            // colour comes from getContentColor above, independently of this block.
            TextViewBindingAdapter.setText(this.titleView, contentDataGetValue);
            ViewVisibility.setVisibleIf(this.titleView, contentDataGetValueNotNull);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // actionView shows the value of the view model's getTitle LiveData, observed in slot
            // 1.
            TextViewBindingAdapter.setText(this.actionView, title12DataGetValue);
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
