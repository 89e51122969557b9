/*
 * Data binding for a delivery row that copies a DeliveryInfo's title, subtitle, right text and
 * sub-right text into four text views and drives each view's visibility from whether its value is
 * null. setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and, if either is set, reads the view model
 * and updates all four views. A null view model binds null to all four texts.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.tmoversea.android.R;

import app.detail.databinding.BindingIds;
import app.databinding.adapter.ViewVisibility;
import g.c.h.c.page.delivery.DeliveryInfo;

public class ItemDetailBinding extends TextFieldsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = (ViewDataBinding.IncludedLayouts)null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_guide_line, 5);
    }
    // views
    public final ConstraintLayout rootLayout;

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root layout, 1 to 4 the text views and 5 the guideline.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 1, 2, 4 and 3 in that order, so this order must match the
        // superclass's parameter order.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (Guideline) bindings[5]
            );
        // Clears the tags that mapBindings used to find each view.
        this.mFirstText.setTag(null);
        this.mSecondText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mThirdText.setTag(null);
        this.mFourthText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills the views even before a view model is
        // set.
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, but 0x2 alone already satisfies the 0x3 mask in
            // executeBindings.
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
            if (BindingIds.viewModel == variableId) {
                setViewModel((DeliveryInfo)variable);
            }
            else {
                // Unknown ids return false so the caller knows this binding does not hold that
                // variable.
                variableSet = false;
            }
        
        return variableSet;
    }
    @Override
    public void setViewModel(DeliveryInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The field is written before the bit is set, so the rebind that follows reads the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks this binding dirty.
        switch (localFieldId) {
            default: 
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means a setViewModel during binding sets them
            // again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeliveryInfo viewmodel = mViewModel;
        CharSequence viewModelWarehouseItemDescription = null;
        boolean viewModelWarehouseItemDescriptionNotNull = false;
        CharSequence viewModelESTArrivalDate = null;
        boolean viewModelESTArrivalDateNotNull = false;
        CharSequence viewModelEstArrivalDateVisibility = null;
        boolean viewModelEstArrivalDateVisibilityNotNull = false;
        CharSequence viewModelDeliveryDate = null;
        boolean viewModelDeliveryDateNotNull = false;

        // Either bit, view model changed (0x1) or full invalidate (0x2), triggers the same full
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewModel.warehouseItemDescription
                    viewModelWarehouseItemDescription = viewmodel.getTitle();
                    // read viewModel.estArrivalDate
                    viewModelESTArrivalDate = viewmodel.getSubtitle();
                    // read viewModel.estArrivalDateVisibility
                    viewModelEstArrivalDateVisibility = viewmodel.getRightText();
                    // read viewModel.deliveryDate
                    viewModelDeliveryDate = viewmodel.getSubRightText();
                }


                // read viewModel.warehouseItemDescription != null
                viewModelWarehouseItemDescriptionNotNull = (viewModelWarehouseItemDescription) != (null);
                // read viewModel.estArrivalDate != null
                viewModelESTArrivalDateNotNull = (viewModelESTArrivalDate) != (null);
                // read viewModel.estArrivalDateVisibility != null
                viewModelEstArrivalDateVisibilityNotNull = (viewModelEstArrivalDateVisibility) != (null);
                // read viewModel.deliveryDate != null
                viewModelDeliveryDateNotNull = (viewModelDeliveryDate) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text view receives its value even when null, and its visibility call receives
            // whether that value exists.
            TextViewBindingAdapter.setText(this.mFirstText, viewModelWarehouseItemDescription);
            ViewVisibility.setInvisibleIf(this.mFirstText, viewModelWarehouseItemDescriptionNotNull);
            TextViewBindingAdapter.setText(this.mSecondText, viewModelESTArrivalDate);
            ViewVisibility.setVisibleIf(this.mSecondText, viewModelESTArrivalDateNotNull);
            TextViewBindingAdapter.setText(this.mThirdText, viewModelEstArrivalDateVisibility);
            ViewVisibility.setVisibleIf(this.mThirdText, viewModelEstArrivalDateVisibilityNotNull);
            TextViewBindingAdapter.setText(this.mFourthText, viewModelDeliveryDate);
            ViewVisibility.setVisibleIf(this.mFourthText, viewModelDeliveryDateNotNull);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
