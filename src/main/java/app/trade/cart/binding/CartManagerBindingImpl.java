/*
 * Binds a CartManagerViewModel to a cart manager bar made of a select-all checkbox, two text
 * buttons and the root RelativeLayout. setModel and changes to model.isChecked set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and pushes only the affected values to the views. The checkbox works both ways:
 * model.isChecked drives its checked state, and mCheckBoxCallback writes user toggles back into
 * the same field. Clicks go through three reusable listener objects that forward to the model.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.trade.cart.BR;
import app.cart.binding2.ViewBindingUtils;

import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.CartOperations;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;

public class CartManagerBindingImpl extends CartManagerBindingBase  {

    /**
     * Both are null because the layout has no included layouts and no views that are bound only by
     * id, so mapBindings finds every view through its binding tag.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout mBoundView0;
    // variables
    public CheckBoxClickListener mCheckBoxListener;
    public WishListClickListener mWishListListener;
    public DeleteClickListener mDeleteListener;
    // listeners
    public InverseBindingListener mCheckBoxCallback;

    public CartManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of views mapBindings collects: the root at index 0 and three bound
        // children at indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
    public CartManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only model.isChecked is watched,
        // registered as local field 0.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, so a view's tag later holds
        // only what executeBindings sets.
        this.selectAllBox.setTag(null);
        this.deleteButton.setTag(null);
        this.settleButton.setTag(null);
        this.mBoundView0 = (RelativeLayout) bindings[0];
        this.mBoundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs when the user toggles selectAllBox and copies the box's checked state into
        // model.isChecked, doing nothing when the model or that field is null. If the value
        // changes, the field notifies its observers, which sets flag 0x1 and refreshes only the
        // checked state.
        mCheckBoxCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of model.isChecked.get()
                boolean isCbManagerChecked = CartManagerBindingImpl.this.selectAllBox.isChecked();
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                CartManagerViewModel model = CartManagerBindingImpl.this.model;
                // model.isChecked != null
                boolean modelIsCheckedJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    ObservableField<Boolean> modelIsChecked = model.isChecked;

                    modelIsCheckedJavaLangObjectNull = (modelIsChecked) != (null);
                    if (modelIsCheckedJavaLangObjectNull) {

                        modelIsChecked.set((isCbManagerChecked));
                    }
                }
            }
        };
        // Sets flag 0x4 so the first executeBindings pass binds every value and installs the
        // checkbox change listener.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4 rather than ORing it in. Every mask tested in
     * executeBindings (0x7, 0x6, 0x4) includes 0x4, so this forces a full rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a change that has not yet been pushed to the views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids other than BR.model so the caller knows the variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((CartManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x2 makes the next pass reread every model-derived value, but it does not reinstall the
     * checkbox listener; only flag 0x4 does that. A null model is accepted and leaves null texts
     * and listeners, GONE visibility and an unchecked box.
     */
    public void setModel(CartManagerViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Local field id 0 is model.isChecked, registered in executeBindings. Returning true tells
     * ViewDataBinding to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsChecked((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to whole-object notifications (BR._all), which is what ObservableField.set
     * sends. It sets flag 0x1 so the next pass refreshes only the checked state.
     */
    public final boolean onChangeModelIsChecked(ObservableField<Boolean> ModelIsChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots mDirtyFlags and clears it under the lock, so a change that arrives during the pass
     * sets fresh bits and triggers another rebind instead of being lost. Work is grouped by mask:
     * 0x7 reads isChecked, 0x6 reads the rest of the model, and 0x4 installs listeners. For
     * example, after only an isChecked change the snapshot is 0x1. 0x1 & 0x7 is nonzero, but 0x1 &
     * 0x6 and 0x1 & 0x4 are zero, so only setChecked runs.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartManagerViewModel model = this.model;
        // When the model is null, these defaults (null listeners and strings, false booleans) are
        // what reach the views.
        CheckBoxClickListener modelOnClickCbManager = null;
        WishListClickListener modelOnClickWishList = null;
        DeleteClickListener modelOnClickDelete = null;
        int modelCheckBoxEnableVisibility = 0;
        int modelHasBtnDeleteVisibility = 0;
        int modelManagerStateEnableVisibility = 0;
        int modelHasBtnWishListVisibility = 0;
        String modelBtnDeleteBtn = null;
        String modelBtnDeleteText = null;
        String modelBtnWishListBtn = null;
        String modelBtnWishListText = null;
        String modelKey = null;
        boolean modelCheckBoxEnable = false;
        String modelCheckBoxTitle = null;
        boolean modelIsCheckedGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {
                    boolean modelHasBtnDelete = false;
                    CartOperations modelBtnDelete = null;
                    boolean modelManagerStateEnable = false;
                    CartOperations modelBtnWishList = null;
                    CartCheckBox modelCheckBox = null;
                    boolean modelHasBtnWishList = false;
                    boolean modelCheckBoxEnable2 = false;

                    if (model != null) {
                        // read model.hasBtnDelete()
                        modelHasBtnDelete = model.hasBtnDelete();
                        // read model.btnDelete
                        modelBtnDelete = model.getBtnDelete();
                        // The model is non-null here, so setModel returns the listener itself
                        // rather than null.
                        modelOnClickCbManager = ((((mCheckBoxListener) == (null)) ? ((mCheckBoxListener = new CheckBoxClickListener())) : (mCheckBoxListener)).setModel(model)
                            );
                        modelOnClickWishList = ((((mWishListListener) == (null)) ? ((mWishListListener = new WishListClickListener())) : (mWishListListener)).setModel(model)
                            );
                        // read model.isManagerStateEnable()
                        modelManagerStateEnable = model.isManagerStateEnable();
                        // read model.btnWishList
                        modelBtnWishList = model.getBtnWishList();
                        // read model.checkBox
                        modelCheckBox = model.getCheckBox();
                        modelOnClickDelete = ((((mDeleteListener) == (null)) ? ((mDeleteListener = new DeleteClickListener())) : (mDeleteListener)).setModel(model)
                            );
                        // read model.hasBtnWishList()
                        modelHasBtnWishList = model.hasBtnWishList();
                        // read model.key
                        modelKey = model.getKey();
                    }

                    // These set bits only in the local snapshot, recording which visibility branch
                    // was taken; mDirtyFlags itself is not touched.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (modelHasBtnDelete) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (modelManagerStateEnable) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (modelHasBtnWishList) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                    // model.hasBtnDelete() ? View.VISIBLE : View.GONE
                    modelHasBtnDeleteVisibility = ((modelHasBtnDelete)) ? (View.VISIBLE) : (View.GONE);
                    // model.isManagerStateEnable() ? View.VISIBLE : View.GONE
                    modelManagerStateEnableVisibility = ((modelManagerStateEnable)) ? (View.VISIBLE) : (View.GONE);
                    // model.hasBtnWishList() ? View.VISIBLE : View.GONE
                    modelHasBtnWishListVisibility = ((modelHasBtnWishList)) ? (View.VISIBLE) : (View.GONE);

                    // Texts and tag values stay null when the model gives no button data.
                    if (modelBtnDelete != null) {
                        // read model.btnDelete.text
                        modelBtnDeleteText = modelBtnDelete.getText();
                        // read model.btnDelete.btn
                        modelBtnDeleteBtn = modelBtnDelete.getBtn();
                    }
                    if (modelBtnWishList != null) {
                        // read model.btnWishList.btn
                        modelBtnWishListBtn = modelBtnWishList.getBtn();
                        // read model.btnWishList.text
                        modelBtnWishListText = modelBtnWishList.getText();
                    }
                    // enable is read twice: modelCheckBoxEnable drives setEnabled and
                    // modelCheckBoxEnable2 drives visibility, so a disabled box is also hidden.
                    if (modelCheckBox != null) {
                        // read model.checkBox.enable
                        modelCheckBoxEnable = modelCheckBox.isEnable();
                        // read model.checkBox.title
                        modelCheckBoxTitle = modelCheckBox.getTitle();
                        // read model.checkBox.enable
                        modelCheckBoxEnable2 = modelCheckBox.isEnable();
                    }
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (modelCheckBoxEnable2) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }

                    // model.checkBox.enable ? View.VISIBLE : View.GONE
                    modelCheckBoxEnableVisibility = ((modelCheckBoxEnable2)) ? (View.VISIBLE) : (View.GONE);
                }

                // isChecked is read under the wider 0x7 mask because a new model or a full
                // invalidate also changes which field is observed.
                ObservableField<Boolean> modelIsChecked = null;
                if (model != null) {
                    // read model.isChecked
                    modelIsChecked = model.isChecked;
                }
                // Registers model.isChecked as local field 0 and replaces any field watched
                // before, so later changes reach onFieldChange. A null field just drops the old
                // registration.
                updateRegistration(0, modelIsChecked);

                // read model.isChecked.get()
                modelIsCheckedGet = ViewDataBinding.safeUnbox(modelIsChecked != null ? modelIsChecked.get() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.selectAllBox, modelIsCheckedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The root view, the checkbox and both buttons all take their content descriptions
            // from model.key, so the whole bar shares one identifier.
            ViewBindingUtils.setContentDescriptionWithId(this.selectAllBox, modelKey);
            this.selectAllBox.setEnabled(modelCheckBoxEnable);
            this.selectAllBox.setOnClickListener(modelOnClickCbManager);
            TextViewBindingAdapter.setText(this.selectAllBox, modelCheckBoxTitle);
            this.selectAllBox.setVisibility(modelCheckBoxEnableVisibility);
            this.deleteButton.setOnClickListener(modelOnClickDelete);
            this.deleteButton.setTag(modelBtnDeleteBtn);
            TextViewBindingAdapter.setText(this.deleteButton, modelBtnDeleteText);
            this.deleteButton.setVisibility(modelHasBtnDeleteVisibility);
            this.settleButton.setOnClickListener(modelOnClickWishList);
            this.settleButton.setTag(modelBtnWishListBtn);
            TextViewBindingAdapter.setText(this.settleButton, modelBtnWishListText);
            this.settleButton.setVisibility(modelHasBtnWishListVisibility);

            ViewBindingUtils.setContentDescriptionWithId(this.mBoundView0, modelKey);
            // The root is GONE unless isManagerStateEnable() is true, which hides the bar and all
            // its children together.
            this.mBoundView0.setVisibility(modelManagerStateEnableVisibility);

            if(getBuildSdkInt() >= 4) {
                this.deleteButton.setContentDescription(modelKey);
                this.settleButton.setContentDescription(modelKey);
            }
        }
        // Only the full-invalidate bit installs the inverse listener. It is set once after
        // construction and again after any later invalidateAll, not on every model change.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.selectAllBox, null, mCheckBoxCallback);
        }
    }
    /**
     * Forwards clicks to onClickDelete of the model captured at the last bind. setModel returns
     * null for a null model, so the view then gets no click listener.
     */
    public static class DeleteClickListener implements android.view.View.OnClickListener{
        public CartManagerViewModel value;
        public DeleteClickListener setModel(CartManagerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickDelete(arg0);
        }
    }
    /**
     * Forwards clicks to onClickWishList of the model captured at the last bind, with the same
     * null handling as DeleteClickListener.
     */
    public static class WishListClickListener implements android.view.View.OnClickListener{
        public CartManagerViewModel value;
        public WishListClickListener setModel(CartManagerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickWishList(arg0);
        }
    }
    /**
     * Forwards selectAllBox clicks to onClickCbManager. This runs alongside mCheckBoxCallback,
     * which handles the checked-state write-back.
     */
    public static class CheckBoxClickListener implements android.view.View.OnClickListener{
        public CartManagerViewModel value;
        public CheckBoxClickListener setModel(CartManagerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCbManager(arg0);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model.isChecked
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): model.checkBox.enable ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.checkBox.enable ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.hasBtnWishList() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.hasBtnWishList() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.hasBtnDelete() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): model.hasBtnDelete() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): model.isManagerStateEnable() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): model.isManagerStateEnable() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
