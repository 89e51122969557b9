/*
 * Binds one voucher to a layout made of a button and text views. The voucher is a plain object,
 * not LiveData, so there are no observer slots and onFieldChange always returns false. Only
 * setVoucher (bit 0x1) or invalidateAll (bit 0x2) marks the binding dirty. executeBindings then
 * reads the voucher's action text, enabled flag, condition and effect time and writes them
 * together. It enables the button by default when the voucher gives no flag.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.detail.databinding.BindingIds;
import com.alibaba.global.detail.components.voucher.VoucherItem;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VoucherItemBinding2 extends VoucherItemBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 4–6 are filled by id lookup for the background, currency-sign and benefit-amount
     * views.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.background, 4);
        VIEWS_WITH_IDS.put(R.id.tv_currencySign, 5);
        VIEWS_WITH_IDS.put(R.id.tv_benefitAmount, 6);
    }

    public long dirtyFlags = -1L;


    public VoucherItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the constructor casts slot 0 as the root and passes slots 1–6 to the
        // superclass.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    public VoucherItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, because nothing here is LiveData.
        super(bindingComponent, root, 0
        , (TUrlImageView) bindings[4]
                , (AppCompatButton) bindings[3]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[2]
        );

        // views
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.conditionView.setTag(null);
        this.effectTimeView.setTag(null);

        setRootTag(root);
        // invalid view
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no observer slots, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setVoucher((VoucherItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setVoucher(@Nullable VoucherItem voucher) {
        this.voucher = voucher;
        synchronized (this) {
            // Either bit makes the 0x3 mask nonzero, so any new voucher rewrites every bound view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 alone is enough because 0x3 is the only mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock keeps a voucher set during binding for the next pass.
            this.dirtyFlags = 0;
        }
        VoucherItem voucher = this.voucher;
        long voucherFlags = dirtyFlags & 0x3L;
        boolean defaultEnabled = true;
        boolean actionEnabled = false;
        // Starts as null so a null voucher counts as having no flag.
        Boolean actionEnabledValue = null;
        String effectTime;
        String condition;
        boolean hasActionEnabled;
        String actionText;
        if (voucherFlags != 0) {
            if (voucher != null) {
                condition = voucher.getCondition();
                actionEnabledValue = voucher.getActionEnabled();
                actionText = voucher.getActionText();
                effectTime = voucher.getEffectTime();
            } else {
                condition = null;
                effectTime = null;
                actionText = null;
            }
            hasActionEnabled = actionEnabledValue != null;
            if (voucherFlags != 0) {
                // remember whether the enabled flag comes from the voucher
                if (hasActionEnabled) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            condition = null;
            actionText = null;
            effectTime = null;
            hasActionEnabled = false;
        }
        boolean unboxedEnabled = (0x8L & dirtyFlags) != 0 ? ViewDataBinding.safeUnbox(actionEnabledValue) : false;
        long bindFlags = dirtyFlags & 0x3L;
        if (bindFlags != 0) {
            // Example: a flag of FALSE gives false and TRUE gives true. No flag, or no voucher,
            // gives true through defaultEnabled.
            actionEnabled = hasActionEnabled ? unboxedEnabled : defaultEnabled;
        }
        // batch finished
        if (bindFlags != 0) {
            // With a null voucher, all three texts are set to null and the button stays enabled.
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.actionButton.setEnabled(actionEnabled);
            TextViewBindingAdapter.setText(this.conditionView, condition);
            TextViewBindingAdapter.setText(this.effectTimeView, effectTime);
        }
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
