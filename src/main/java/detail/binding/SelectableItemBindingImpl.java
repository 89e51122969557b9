/*
 * Concrete binding for a service row that expands and collapses. A click on the root calls
 * toggleVisible on the item model, the model's visible LiveData is observed in slot 0, and each
 * change rebinds the row. executeBindings sets the texts from the model, mirrors the icon while
 * the row is visible, and shows the title view only while visible and with non-null content. Bit 1
 * marks a visible-LiveData change, bit 2 a new item model and bit 4 a full refresh; higher bits
 * are added locally to record derived values.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.service.ServiceItemViewModel;
import app.detail.databinding.BindingIds;
import app.ui.click.PositionClickListener;
import com.taobao.tmoversea.android.R;

public class SelectableItemBindingImpl extends SelectableItemBinding  implements PositionClickListener.ItemClickHandler {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 4 to 6 for the divider and the two guidelines; slots 0 to 3 are the root,
     * subtitle, icon and title views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.guideline_left, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
    }
    public final ConstraintLayout rootLayout;

    // enumerate all mutable variable flag
    public long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and attached to the root only on a full refresh (bit 4),
     * because it does not depend on the model.
     */
    public final View.OnClickListener itemClickListener;

    public SelectableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the visible LiveData, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel id; a value of another type fails the cast.
        if (BindingIds.viewModel == variableId) {
            setItemModel((ServiceItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(ServiceItemViewModel itemModel) {
        this.itemModel = itemModel;
        synchronized(this) {
            // Bit 2 marks a new model; masks 7 and 6 in executeBindings both include it, so the
            // texts, the icon and the title visibility are all rebound.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is part of masks 7 and 6 and is the only bit that re-attaches the click
            // listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * A LiveData change comes with fieldId BindingIds._all; this sets bit 1 and returns true so a
     * rebind follows.
     */
    public final boolean onChangeVisible(LiveData<Boolean> itemModelVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // The position and view are not used, and a click while no model is bound is dropped.
        final ServiceItemViewModel itemModelVar = this.itemModel;

        final boolean itemModelIsNotNull = itemModelVar != null;
        if (itemModelIsNotNull) {
            itemModelVar.toggleVisible();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ServiceItemViewModel itemModelVar = this.itemModel;
        // Mask 7 is any input bit, so the visible LiveData is read and re-registered on every
        // rebind; mask 6 excludes bit 1, so the texts are re-read only for a new model or a full
        // refresh.
        long bindingFlag = dirtyFlags & 7L;
        Boolean itemModelVisibleGetValue = null;
        boolean titleVisible = false;
        CharSequence itemModelSubtitle;
        boolean itemModelContentIsNotNull;
        boolean itemModelVisibleIsNull;
        CharSequence itemModelContent;
        if (bindingFlag != 0L) {
            if ((dirtyFlags & 6L) != 0L) {
                // itemModelSubtitle holds getTitleText and is shown in subtitleView, while
                // itemModelContent holds getContent and is shown in titleView.
                if (itemModelVar != null) {
                    // read itemModel.subtitle
                    itemModelSubtitle = itemModelVar.getTitleText();
                    // read itemModel.content
                    itemModelContent = itemModelVar.getContent();
                }
                else {
                    itemModelSubtitle = null;
                    itemModelContent = null;
                }
                itemModelContentIsNotNull = itemModelContent != null;
            }
            else {
                itemModelSubtitle = null;
                itemModelContent = null;
                itemModelContentIsNotNull = false;
            }
            LiveData<Boolean> itemModelVisible = null;
            if (itemModelVar != null) {
                itemModelVisible = itemModelVar.getVisible();
            }
            // Registering slot 0 on each pass keeps the observer on the current model's LiveData;
            // with a null model nothing is observed.
            updateLiveDataRegistration(0, itemModelVisible);
            if (itemModelVisible != null) {
                itemModelVisibleGetValue = itemModelVisible.getValue();
            }
            itemModelVisibleIsNull = itemModelVisibleGetValue == null;
            if (bindingFlag != 0L) {
                if (itemModelVisibleIsNull) {
                    // Bit 16 records a null visible value and bit 8 a non-null one.
                    dirtyFlags |= 16L;
                }
                else {
                    dirtyFlags |= 8L;
                }
            }
        }
        else {
            itemModelSubtitle = null;
            itemModelContent = null;
            itemModelVisibleIsNull = false;
            itemModelContentIsNotNull = false;
        }

        long bindingInvalidFlag = dirtyFlags & 7L;
        boolean itemModelVisibleValue;
        int iconScaleX;
        if (bindingInvalidFlag != 0L) {
            // A null visible value counts as collapsed; bits 64 and 256 then mark the row as
            // expanded, and bits 32 and 128 as collapsed.
            itemModelVisibleValue = itemModelVisibleIsNull ? false : itemModelVisibleGetValue;
            if (bindingInvalidFlag != 0L) {
                if (itemModelVisibleValue) {
                    dirtyFlags |= 64L | 256L;
                }
                else {
                    dirtyFlags |= 32L | 128L;
                }
            }
            // a visible item mirrors the icon horizontally
            iconScaleX = itemModelVisibleValue ? -1 : 1;
        }
        else {
            iconScaleX = 0;
            itemModelVisibleValue = false;
        }

        // Example: a toggle alone gives flags 1, so mask 6 was 0 and the content was not read;
        // when visible turns true, bit 64 makes this block fetch the content so that the title
        // visibility below uses the real value.
        if ((dirtyFlags & 64L) != 0L) {
            // read itemModel.content
            if (itemModelVar != null) {
                itemModelContent = itemModelVar.getContent();
            }
            itemModelContentIsNotNull = itemModelContent != null;
        }

        long bindingFlag1 = dirtyFlags & 7L;
        // The title view is shown only when the row is expanded and the content is non-null; in
        // every other case titleVisible stays false.
        if (bindingFlag1 != 0L && itemModelVisibleValue) {
            titleVisible = itemModelContentIsNotNull;
        }
        if (bindingFlag1 != 0L) {
            // setScaleX needs API level 11, so the mirroring is skipped on older builds.
            if(getBuildSdkInt() >= 11) {
                this.icon.setScaleX(iconScaleX);
            }
            ViewVisibility.setVisibleIf(this.titleView, titleVisible);
        }

        // Icon visibility and both texts change only under mask 6, so a visibility toggle leaves
        // them as they were.
        long bindingInvalidFlag7 = dirtyFlags & 6L;
        if (bindingInvalidFlag7 != 0L) {
            ViewVisibility.setVisibleIf(this.icon, itemModelContentIsNotNull);
            TextViewBindingAdapter.setText(this.titleView, itemModelContent);
            TextViewBindingAdapter.setText(this.subtitleView, itemModelSubtitle);
        }
        if ((dirtyFlags & 4L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public SelectableItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
                // Declares one observed LiveData slot and passes the divider, the guidelines and
                // the icon, title and subtitle views by the slot numbers listed above.
                super(bindingComponent, root, 1
            , (View) bindings[4]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll so that the first executeBindings, which
        // sees bit 4, can attach it.
        itemClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
}
