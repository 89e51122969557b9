/*
 * Binds an order total bar layout to an OrderTotalViewModel through the data binding runtime.
 * setViewModel and invalidateAll raise bits in dirtyFlags and request a rebind, and
 * executeBindings consumes those bits to write the payment texts, the submit button state, the
 * check box and the layouts' gravity. The model's isChecked field is kept in step with the check
 * box both ways: it is observed as local field 0, and user toggles are written back through
 * checkedChangeListener. Two listener holders, each created once, forward clicks on the submit
 * button and the check box to the model.
 */
package app.trade.cart.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.TotalPayment;
import com.alibaba.android.halo.global.trade.cart.viewModel.OrderTotalViewModel;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;

public class OrderTotalBinding extends OrderTotalBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view needs an id-only slot here, so mapBindings gets no id map.
     */
    public static final SparseIntArray viewsWithIds = null;

    public TotalCheckClickListener checkClickListener;
    public TotalButtonClickListener buttonClickListener;
    // Writes the check box state back into the view model
    public InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = OrderTotalBinding.this.checkBox.isChecked();

            OrderTotalViewModel viewModel = OrderTotalBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<Boolean> mIsChecked_ = viewModel.isChecked;
                boolean mIsCheckedJavaLangObjectNull = (mIsChecked_) != (null);
                if(mIsCheckedJavaLangObjectNull) {
                    mIsChecked_.set(isChecked);
                }
            }
        }
    };
    // 0x1: isChecked changed, 0x2: view model set, 0x4: full rebind
    public long dirtyFlags = -1L;

    public OrderTotalBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects nine views into slots 0 to 8, and the casts in the next constructor
        // read those slots.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includes, viewsWithIds));
    }
    public OrderTotalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only isChecked.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (CheckBox) bindings[1]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
        );
        this.submitButton.setTag(null);
        this.checkBox.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.priceLayout.setTag(null);
        this.taxLayout.setTag(null);
        this.payText.setTag(null);
        this.taxTipText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static class TotalButtonClickListener implements android.view.View.OnClickListener{
        public OrderTotalViewModel value;
        /**
         * Returns the holder itself for a non-null model so it can be attached to submitButton,
         * and null otherwise; clicks go to onClickBtnTotal.
         */
        public TotalButtonClickListener setValue(OrderTotalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickBtnTotal(arg0);
        }
    }
    public static class TotalCheckClickListener implements android.view.View.OnClickListener{
        public OrderTotalViewModel value;
        /**
         * Same pattern for the check box, forwarding clicks to onClickCbTotal in addition to the
         * checked-change write-back.
         */
        public TotalCheckClickListener setValue(OrderTotalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickCbTotal(arg0);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CartIds.LIMIT == variableId) {
            setViewModel((OrderTotalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll(){
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsChecked((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIsChecked(ObservableField<Boolean> IsChecked, int fieldId) {
        // Marks 0x1 only for a fieldId equal to CartIds.DEFAULT_VALUE; other notifications are
        // ignored.
        if (fieldId == CartIds.DEFAULT_VALUE) {
            synchronized(this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * A null model is accepted. The next bind then gives null texts, a disabled submit button, a
     * hidden check box, tax layout and tax tip, LEFT gravity, and no listeners.
     */
    public void setViewModel(OrderTotalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. For example, 0x6 after setViewModel on
        // a new binding runs every step, while 0x1 from an isChecked change only rereads isChecked
        // and sets the box.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderTotalViewModel viewModel = this.viewModel;
        boolean submitEnabled = false;
        TotalCheckClickListener checkClickListenerValue = null;
        TotalButtonClickListener buttonClickListenerValue = null;
        java.lang.String oCheckBoxCheckboxTitle = null;
        int checkBoxGravity = 0;
        int checkBoxVisibility = 0;
        int taxLayoutVisibility = 0;
        java.lang.String oPaymentTitle = null;
        java.lang.String oPaymentPay = null;
        boolean totalModelIsCheckedGet = false;
        java.lang.String taxTipTextTaxTip = null;
        java.lang.String totalModelKey = null;
        int taxTipTextVisibility = 0;
        java.lang.String oSubmitText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            long viewModelDirty = dirtyFlags & 0x6L;
            if (viewModelDirty != 0) {
                CartCheckBox totalModelCheckbox = null;
                boolean hasCheckbox = false;
                boolean managerStateEnable = false;
                TotalPayment oPaymentPayment = null;
                ActionButton oSubmitSubmit = null;
                if (viewModel != null) {
                    totalModelCheckbox = viewModel.getCheckbox();
                    // hasCheckbox and the check box object's isEnable drive different things. The
                    // first picks the gravity, the second decides whether the box is visible. For
                    // example, hasCheckbox true with isEnable false gives RIGHT gravity and a
                    // hidden box.
                    hasCheckbox = viewModel.hasCheckbox();
                    managerStateEnable = viewModel.isManagerStateEnable();
                    if (this.checkClickListener == null) {
                        this.checkClickListener = new TotalCheckClickListener();
                    }
                    // The model is non-null in this branch, so setValue returns the holder itself.
                    checkClickListenerValue = this.checkClickListener.setValue(viewModel);
                    if (this.buttonClickListener == null) {
                        this.buttonClickListener = new TotalButtonClickListener();
                    }
                    buttonClickListenerValue = this.buttonClickListener.setValue(viewModel);
                    oPaymentPayment = viewModel.getPayment();
                    oSubmitSubmit = viewModel.getSubmit();
                    totalModelKey = viewModel.getKey();
                }
                if (viewModelDirty != 0) {
                    // Each condition also records its outcome in the local copy as one of a pair
                    // of bits, such as 0x10 for hasCheckbox and 0x8 otherwise. The view writes
                    // below test only bits 0x1, 0x2 and 0x4.
                    dirtyFlags |= hasCheckbox ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= managerStateEnable ? 0x100L : 0x80L;
                }
                boolean oCheckBoxCheckboxEnable = false;
                if (totalModelCheckbox != null) {
                    oCheckBoxCheckboxTitle = totalModelCheckbox.getTitle();
                    oCheckBoxCheckboxEnable = totalModelCheckbox.isEnable();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= oCheckBoxCheckboxEnable ? 0x400L : 0x200L;
                }
                checkBoxGravity = hasCheckbox ? Gravity.RIGHT : Gravity.LEFT;
                // isManagerStateEnable alone decides whether taxLayout is shown.
                taxLayoutVisibility = managerStateEnable ? View.VISIBLE : View.GONE;
                if (oPaymentPayment != null) {
                    oPaymentTitle = oPaymentPayment.getTitle();
                    oPaymentPay = oPaymentPayment.getPay();
                    taxTipTextTaxTip = oPaymentPayment.getTaxTip();
                }
                // With no submit object, the button stays disabled and its text stays null.
                if (oSubmitSubmit != null) {
                    submitEnabled = oSubmitSubmit.isEnable();
                    oSubmitText = oSubmitSubmit.getText();
                }
                checkBoxVisibility = oCheckBoxCheckboxEnable ? View.VISIBLE : View.GONE;
                // A null or empty tax tip hides taxTipText, although its text is still set.
                boolean isEmptyVar = TextUtils.isEmpty(taxTipTextTaxTip);
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= isEmptyVar ? 0x40L : 0x20L;
                }
                taxTipTextVisibility = isEmptyVar ? View.GONE : View.VISIBLE;
            }

            ObservableField<Boolean> totalModelIsChecked = null;
            if (viewModel != null) {
                totalModelIsChecked = viewModel.isChecked;
            }
            // Moves the observer for local field 0 onto the current model's isChecked and drops
            // the one on any earlier model. A null field or null value reads as false.
            updateRegistration(0, totalModelIsChecked);
            totalModelIsCheckedGet = ViewDataBinding.safeUnbox(totalModelIsChecked != null ? totalModelIsChecked.get() : null);
        }
        // Only bits 0x2 and 0x4 rewrite texts, gravity, visibility and listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingUtils.setContentDescriptionWithId(this.submitButton, totalModelKey);
            this.submitButton.setEnabled(submitEnabled);
            this.submitButton.setOnClickListener(buttonClickListenerValue);
            TextViewBindingAdapter.setText(this.submitButton, oSubmitText);
            ViewBindingUtils.setContentDescriptionWithId(this.checkBox, totalModelKey);
            this.checkBox.setOnClickListener(checkClickListenerValue);
            TextViewBindingAdapter.setText(this.checkBox, oCheckBoxCheckboxTitle);
            this.checkBox.setVisibility(checkBoxVisibility);
            // leftLayout, rightLayout and taxTipText all receive the same gravity value.
            this.leftLayout.setGravity(checkBoxGravity);
            this.rightLayout.setGravity(checkBoxGravity);
            ViewBindingUtils.setContentDescriptionWithId(this.priceLayout, totalModelKey);
            ViewBindingUtils.setContentDescriptionWithId(this.taxLayout, totalModelKey);
            this.taxLayout.setVisibility(taxLayoutVisibility);
            TextViewBindingAdapter.setText(this.payText, oPaymentPay);
            this.taxTipText.setGravity(checkBoxGravity);
            TextViewBindingAdapter.setText(this.taxTipText, taxTipTextTaxTip);
            this.taxTipText.setVisibility(taxTipTextVisibility);
            TextViewBindingAdapter.setText(this.titleText, oPaymentTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setChecked writes only when the state differs, which keeps the write-back from
            // looping.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, totalModelIsCheckedGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once per full rebind; after that, each user toggle runs
            // checkedChangeListener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
        }
    }
}
