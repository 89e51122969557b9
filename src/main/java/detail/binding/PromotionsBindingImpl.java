/*
 * Binds a promotions row to a PromotionsViewModel. setViewModel and the four LiveData callbacks
 * only set dirty bits and request a rebind, and executeBindings later consumes those bits to
 * update the matching views. Bit 0x1 follows the atmosphere image URL loaded into the left icon,
 * 0x2 the title in the left label, 0x4 the first promotion icon text that toggles the right icon's
 * visibility, and 0x8 the first promotion title in the right label. Bit 0x10 marks a new view
 * model and 0x20 a full invalidation, and the container's click listener is refreshed only on
 * those two.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;

import app.detail.event.ClickEventTrigger;
import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.alibaba.global.detail.components.promotions.PromotionsViewModel;
import com.taobao.tmoversea.android.R;

/**
 * 促销组件
 */
public class PromotionsBindingImpl extends PromotionsBinding  {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 5 to 8 are found by ID. Indices 0 to 4 (container, left icon, left label, right
        // icon, right label) have no entry here.
        sViewsWithIds.put(R.id.content_background, 5);
        sViewsWithIds.put(R.id.label_right_more, 6);
        sViewsWithIds.put(R.id.guideline_left, 7);
        sViewsWithIds.put(R.id.guideline_right, 8);
    }

    public final ConstraintLayout container;
    /**
     * Starts with all bits set until invalidateAll in the constructor replaces it with 0x20, a bit
     * that every mask in executeBindings contains.
     */
    public long dirtyFlags = -1;

    public PromotionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public PromotionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches LiveData slots 0 to 3. The views at indices 5 to 8
        // are handed to the base constructor together with the four it stores.
        super(bindingComponent, root, 4,
                (AppCompatImageView) bindings[1],
                (View) bindings[5],
                (Guideline) bindings[7],
                (Guideline) bindings[8],
                (AppCompatImageView) bindings[3],
                (AppCompatTextView) bindings[2],
                (AppCompatImageView) bindings[6],
                (AppCompatTextView) bindings[4]);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.labelLeft.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        this.labelRight.setTag(null);
        setRootTag(root);
        // Forces a complete first binding pass.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match updateLiveDataRegistration: slot 1 (getTitle) goes to
        // onChangeValue and slot 2 (getFirstPromotionIcon) goes to onChangeSubtitle.
        switch (localFieldId) {
            case 0:
                return onChangeAtmosphereImageUrl((LiveData<String>) object, fieldId);
            case 1:
                return onChangeValue((LiveData<String>) object, fieldId);
            case 2:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 3:
                return onChangeLabel((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((PromotionsViewModel) variable);
        } else {
            // Any other ID is refused with false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PromotionsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every view-update mask (0x30 to 0x38), so a new model refreshes all five
            // updates, including the click listener.
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, since 0x20 already selects every branch.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    /**
     * Only a whole-value change (BindingIds._all) marks this dirty. Other field IDs report no
     * change.
     */
    public final boolean onChangeAtmosphereImageUrl(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 rereads the first promotion icon text and resets only the right icon's visibility.
     */
    public final boolean onChangeSubtitle(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 rereads the first promotion title for the right label.
     */
    public final boolean onChangeLabel(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 rereads getTitle and resets only the left label's text.
     */
    public final boolean onChangeValue(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String mViewModelRightLabel = null;
        boolean mViewModelRightIconText$notNull = false;
        String mViewModelLeftLabel = null;
        PromotionsViewModel mViewModel = this.mViewModel;
        ClickEventTrigger mViewModelClickHandler = null;
        String mViewModelAtmosphereImageUrl = null;
        // 0x3f covers every bit this class sets, so this block runs whenever anything is dirty;
        // the inner masks choose which values to reread.
        if ((dirtyFlags & 0x3f) != 0) {
            if ((dirtyFlags & 0x31) != 0) {
                LiveData<String> $mViewModel$atmosphereImageUrl$viewData = null;
                if (mViewModel != null) {
                    $mViewModel$atmosphereImageUrl$viewData = mViewModel.getAtmosphereImageUrl();
                }
                // Replaces the observer on slot 0; with a null view model the old LiveData is
                // unregistered and the URL stays null.
                updateLiveDataRegistration(0, $mViewModel$atmosphereImageUrl$viewData);
                mViewModelAtmosphereImageUrl = $mViewModel$atmosphereImageUrl$viewData != null ? $mViewModel$atmosphereImageUrl$viewData.getValue() : null;
            }
            // Example: a title change sets 0x2, which passes 0x32 but fails 0x31, 0x34 and 0x38,
            // so only the left label is touched.
            if ((dirtyFlags & 0x32) != 0) {
                LiveData<String> $mViewModel$leftLabel$viewData = null;
                if (mViewModel != null) {
                    $mViewModel$leftLabel$viewData = mViewModel.getTitle();
                }
                updateLiveDataRegistration(1, $mViewModel$leftLabel$viewData);
                mViewModelLeftLabel = $mViewModel$leftLabel$viewData != null ? $mViewModel$leftLabel$viewData.getValue() : null;
            }
            if ((dirtyFlags & 0x34) != 0) {
                boolean $mViewModel$rightIconText$notNull = false;
                LiveData<String> $mViewModel$rightIconText$viewData = null;
                if (mViewModel != null) {
                    $mViewModel$rightIconText$viewData = mViewModel.getFirstPromotionIcon();
                }
                updateLiveDataRegistration(2, $mViewModel$rightIconText$viewData);
                // Only whether the value is null is used, so an empty string still counts as
                // present and shows the right icon.
                String rightIconText = $mViewModel$rightIconText$viewData != null ? $mViewModel$rightIconText$viewData.getValue() : null;
                if (rightIconText != null) {
                    $mViewModel$rightIconText$notNull = true;
                }
                mViewModelRightIconText$notNull = $mViewModel$rightIconText$notNull;
            }
            // The click handler comes from a plain getter, not LiveData, so only a new model or an
            // invalidation rereads it.
            if ((dirtyFlags & 0x30) != 0) {
                if (mViewModel != null) {
                    mViewModelClickHandler = mViewModel.getItemClicker();
                }
            }
            if ((dirtyFlags & 0x38) != 0) {
                LiveData<String> $mViewModel$rightLabel$viewData = null;
                if (mViewModel != null) {
                    $mViewModel$rightLabel$viewData = mViewModel.getFirstPromotionTitle();
                }
                updateLiveDataRegistration(3, $mViewModel$rightLabel$viewData);
                mViewModelRightLabel = $mViewModel$rightLabel$viewData != null ? $mViewModel$rightLabel$viewData.getValue() : null;
            }
        }
        if ((dirtyFlags & 0x31) != 0) {
            // Called with a null URL when the model or value is null; the remaining eight image
            // options are passed as null.
            ImageBinder.loadImage(this.leftIcon, mViewModelAtmosphereImageUrl, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x34) != 0) {
            // Only visibility is bound for the right icon; this class sets no image on it.
            ViewVisibility.setVisibleIf(this.rightIcon, mViewModelRightIconText$notNull);
        }
        if ((dirtyFlags & 0x32) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelLeft, mViewModelLeftLabel);
        }
        if ((dirtyFlags & 0x30) != 0) {
            // A null model yields a null handler, which removes the container's click listener.
            this.container.setOnClickListener(mViewModelClickHandler);
        }
        if ((dirtyFlags & 0x38) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelRight, mViewModelRightLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a change still awaits executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
