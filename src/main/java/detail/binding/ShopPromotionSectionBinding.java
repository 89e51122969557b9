/*
 * Binds a promotion section. The model's rolling texts and rolling interval LiveData feed the
 * scroll text view through BindingAdapters.bindScrollTexts, and the model's item clicker becomes
 * the click listener of the view at index 2. Handlers and setModel set bits in mDirtyFlags.
 * executeBindings() clears those bits, re-registers both LiveData slots together and rebinds.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.databinding.BindingIds;
import app.detail.event.ClickEventTrigger;
import com.alibaba.global.detail.components.shoppromotion.ShopPromotionViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.global.detail.widget.ScrollTextView;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class ShopPromotionSectionBinding extends ShopPromotionBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block, which maps three views by id to indexes 3, 4 and 5 of the array
     * from mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Root layout from index 0. The view at index 2 below is the one that receives the item click
     * listener.
     */
    public final ConstraintLayout mRoot;
    public final View mSeparator;

    // Bits 0x1-0x2: observed LiveData fields, 0x4: model, 0x8: full rebind.
    public long mDirtyFlags = -1L;

    /**
     * Six views in total. Indexes 3 to 5 are the ones listed in sViewsWithIds.
     */
    public ShopPromotionSectionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((LiveData<List<String>>) object, fieldId);
            case 1 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setModel((ShopPromotionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 is in both mask 0xc and mask 0xf, so a new model refreshes the click listener and the
     * scroll texts.
     */
    @Override
    public void setModel(ShopPromotionViewModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Assigns 0x8, which both masks contain, so one pass rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Slot 1, bit 0x2: the rolling interval.
     */
    public final boolean onChangeCount(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1: the rolling texts.
     */
    public final boolean onChangeItems(LiveData<List<String>> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dirtyFlagsModel  = 0;
        LiveData<Integer> count = null;
        LiveData<List<String>> items = null;
        List<String> itemsData = null;
        boolean countNull = false;
        ClickEventTrigger itemClicker = null;
        int countUnbox = 0;
        Integer countData = null;
        ShopPromotionViewModel model = this.mModel;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                itemClicker =  (model) == null ? null : model.getItemClicker();
            }

            // Both slots are re-registered and both values re-read for any pending bit. If only
            // the texts change (dirtyFlags 0x1), the interval is read again too, so
            // bindScrollTexts receives both current values.
            if (model != null) {
                items = model.getRollingTexts();
                count = model.getRollingInterval();
            } else {
                items = null;
                count = null;
            }

            updateLiveDataRegistration(0, items);
            updateLiveDataRegistration(1, count);

            itemsData = items != null ? items.getValue() : null;
            countData = count != null ? count.getValue() : null;
            dirtyFlagsModel = (dirtyFlags & 0xfL);
            // Inside this block dirtyFlagsModel is non-zero, so countNull reduces to whether the
            // interval value is null.
            countNull = (dirtyFlagsModel) != 0 && countData == null;
            if ((dirtyFlagsModel) != 0) {
                if (countNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // dirtyFlagsApply equals the outer guard, so countData and countNull are used only in a
        // pass that assigned them. A null interval is passed as 0.
        long dirtyFlagsApply = (dirtyFlags & 0xfL);
        if (dirtyFlagsApply != 0) {
            if (countNull) {
                countUnbox = 0;
            } else {
                countUnbox = countData.intValue();
            }
        }

        // The item clicker is not LiveData, so it changes only with a new model or a full rebind.
        // With a null model, the listener is set to null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mSeparator.setOnClickListener(itemClicker);
        }
        if (dirtyFlagsApply != 0) {
            BindingAdapters.bindScrollTexts(mScrollText, itemsData, countUnbox);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.section_header_more, 3);
        sViewsWithIds.put(R.id.promotions, 4);
        sViewsWithIds.put(R.id.promotion_recycler, 5);
    }

    /**
     * The local field count of 2 matches the two slots. Indexes 5, 4, 1 and 3 go to the
     * superclass, and the scroll text's tag is cleared here after the superclass has stored the
     * view.
     */
    public ShopPromotionSectionBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 2, (RecyclerView)objArr[5], (LinearLayout)objArr[4], (ScrollTextView)objArr[1], (ImageView)objArr[3]);
        this.mRoot = (ConstraintLayout)objArr[0];
        mRoot.setTag(null);
        this.mSeparator = (View)objArr[2];
        this.mSeparator.setTag(null);
        this.mScrollText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
