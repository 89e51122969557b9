/*
 * Binds a voucher input view model to a voucher entry layout through Android data binding. The
 * constructor maps 18 view slots from the inflated root, clears the binding tags on the bound
 * views and requests a full rebind. executeBindings then reads only the view-model values whose
 * dirty bits are set and applies text, visibility, backgrounds, colors and click listeners to the
 * views. Observable fields of the view model are registered in slots 0-5, and their change
 * callbacks set bits in the shared dirtyFlags under the object lock before a rebind runs. Edits
 * flow back through two text watchers, a focus adapter and a clear listener, which call into the
 * view model when one is set.
 */
package app.trade.cart.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.cart.binding.CartIds;
import app.trade.editText.EditTextClearListener;
import app.trade.editText.FocusChangeAdapter;
import app.cart.binding2.ViewBindingUtils;

import com.alibaba.android.halo.global.trade.cart.viewModel.VoucherInputViewModel;
import com.alibaba.global.uikit.editText.ClearAbleEditText;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;

public class VoucherInputBinding extends VoucherInputBindingBase implements FocusChangeAdapter.FocusCallback,
        EditTextClearListener.ClearCallback {
    /**
     * Null, so mapBindings maps no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps five layout ids to slots 13-17 so mapBindings can place those views in the bindings
     * array; executeBindings never writes to these views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The three click listener fields are created lazily in executeBindings and reused on later
     * rebinds; only the view model held inside each one is replaced.
     */
    @Nullable
    public ApplyClickListener applyListener;
    @Nullable
    public ChangeStatusClickListener changeStatusListener;
    @Nullable
    public ClearClickListener clearListener;
    /**
     * Slot 0 of the bindings array; executeBindings gives it only a content description.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    /**
     * Two-way path for confirmText: each text change copies the view's text into the view model's
     * error message. It is attached only on a full rebind (bit 0x80).
     */
    @NonNull
    public InverseBindingListener errorMessageCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String v = TextViewBindingAdapter.getTextString(confirmText);
            VoucherInputViewModel viewModel = VoucherInputBinding.this.viewModel;
            boolean nonnull = (viewModel != null);
            // Text changes that happen before a view model is set are dropped.
            if (nonnull) {
                viewModel.setErrorMessage(v);
            }
        }
    };
    /**
     * A FocusChangeAdapter built with event id 2 that reports focus changes back to
     * onFocusChanged; it is attached to voucherEdit on a full rebind.
     */
    @NonNull
    public final View.OnFocusChangeListener focusChangeListener;
    /**
     * Copies voucherEdit's text into viewModel.inputValue, skipping the write when either the view
     * model or that field is null.
     */
    @NonNull
    public InverseBindingListener inputValueCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String v = TextViewBindingAdapter.getTextString(voucherEdit);
            VoucherInputViewModel viewModel = VoucherInputBinding.this.viewModel;
            boolean nonnull = (viewModel != null);
            if (nonnull) {
                ObservableField<String> inputValue = viewModel.inputValue;
                nonnull = (inputValue != null);
                if (nonnull) {
                    inputValue.set(v);
                }
            }
        }
    };
    // Bits 0-5: observable fields of the view model, bit 6: view model, bit 7: full rebind
    public long dirtyFlags = -1;
    /**
     * An EditTextClearListener built with event id 1 that reports clear taps on voucherEdit back
     * to onClear.
     */
    public final ClearAbleEditText.OnClearListener clearTextListener;

    static {
        sIncludes = null;
        // Id-mapped slots start at 13 because slots 0-12 hold the tagged views that
        // executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.halo_cart_voucher_tip, 13);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.container_halo_trade_voucher_applied, 14);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.container_halo_trade_voucher_applied_tips, 15);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.tv_halo_trade_voucher_applied_tip, 16);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.tv_halo_trade_voucher_applied_tip_icon, 17);
    }

    /**
     * Scans root for 18 views, filling slots 0-12 from binding tags and 13-17 from the ids
     * registered in the static block, then hands the array to the main constructor.
     */
    public VoucherInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the view type its base-class field expects, so a layout whose views
     * differ in type fails here with ClassCastException. The count 6 is the number of observable
     * field slots, matching slots 0-5 used by updateRegistration.
     */
    public VoucherInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 6, (TextView) bindings[6], (RelativeLayout) bindings[14],
                (LinearLayout) bindings[15], (TextView) bindings[7], (RelativeLayout) bindings[3],
                (IconFontTextView) bindings[1], (TextView) bindings[2], (TextView) bindings[13],
                (RelativeLayout) bindings[8], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[9],
                (TextView) bindings[11], (ConstraintLayout) bindings[4], (TextView) bindings[16],
                (IconFontTextView) bindings[17], (ClearAbleEditText) bindings[5]);
        // Only the tagged views in slots 0-12 have their tags cleared; setRootTag then stores this
        // binding on the root view.
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.inputLayout.setTag(null);
        this.clearIcon.setTag(null);
        this.titleText.setTag(null);
        this.voucherLayout.setTag(null);
        this.descText.setTag(null);
        this.amountText.setTag(null);
        this.hintText.setTag(null);
        this.codeText.setTag(null);
        this.rootLayout.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.voucherEdit.setTag(null);
        this.setRootTag(root);
        // The ids 2 and 1 are the eventId values given to these adapters; onFocusChanged and
        // onClear do not read eventId.
        this.focusChangeListener = new FocusChangeAdapter(this, 2);
        this.clearTextListener = new EditTextClearListener(this, 1);
        // Replaces the field's initial value of -1 with only the full-rebind bit 0x80 and
        // schedules the first executeBindings.
        this.invalidateAll();
    }

    /**
     * Runs on each rebind: takes and clears the pending bits under the lock, computes each group
     * of values only when its mask matches, then applies them to the views. Bits 0x40 (new view
     * model) and 0x80 (full rebind) are in every mask, so either one recomputes everything. Values
     * above 0xFF that are ORed into the local copy record which branch was taken; of these, only
     * 0x10000000 is read again, to decide whether isDefault is needed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and then zeroing the field lets change callbacks that arrive during
        // binding set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VoucherInputViewModel viewModel = VoucherInputBinding.this.viewModel;
        long mostlyDirty;
        long mostlyDirty2;
        ChangeStatusClickListener changeStatusLis = null;
        ClearClickListener clearListenerTmp = null;
        ApplyClickListener applyListenerTmp = null;
        boolean isCorrect = false;
        String errorMessageStr = null;
        String inputValueStr = null;
        String invalidTipStr = null;
        String clearIconStrTmp = null;
        String buttonTextStr = null;
        Drawable cancelBackground = null;
        int cancelTextColor = 0;
        String clearIconStr = null;
        String placeholderStr = null;
        String keyStr = null;
        String amountDescStr = null;
        String descStr = null;
        // Visibility locals default to 0, which is View.VISIBLE, so a view stays visible unless a
        // branch below hides it.
        int rootLayoutVisibility = 0;
        int voucherLayoutVisibility = 0;
        int errorMessageVisibility = 0;
        int inputLayoutVisibility = 0;
        int descTextVisibility = 0;
        int amountTextVisibility = 0;
        int hintTextVisibility = 0;
        int codeTextVisibility = 0;
        // 0xFF covers bits 0-7. The higher branch bits cannot be set yet, because they are only
        // added further down.
        if (((0xFFL & dirtyFlags) != 0)) {
            long inputViewInvisibleDirty = (dirtyFlags & 0xc0L);
            if (inputViewInvisibleDirty != 0) {
                // With a null view model every string stays null and no click listener is
                // returned, so the setText and setOnClickListener calls below clear the views'
                // text and listeners.
                if (viewModel != null) {
                    buttonTextStr = viewModel.getButtonText();
                    invalidTipStr = viewModel.getInvalidTip();
                    amountDescStr = viewModel.getTitle();
                    placeholderStr = viewModel.getPlaceHolder();
                    keyStr = viewModel.getKey();
                    clearIconStr = viewModel.getRemoveText();
                    descStr = viewModel.getVoucherFee();
                    ClearClickListener clearListener = this.clearListener;
                    if (clearListener == null) {
                        clearListener = new ClearClickListener();
                        this.clearListener = clearListener;
                    }
                    // setViewModel returns the same listener instance for a non-null view model,
                    // so the same object stays attached across rebinds.
                    clearListenerTmp = clearListener.setViewModel(viewModel);
                    ApplyClickListener applyListener = this.applyListener;
                    if (applyListener == null) {
                        applyListener = new ApplyClickListener();
                        this.applyListener = applyListener;
                    }
                    applyListenerTmp = applyListener.setViewModel(viewModel);
                    errorMessageStr = viewModel.getErrorMessage();
                    ChangeStatusClickListener changeStatusListener = this.changeStatusListener;
                    if (changeStatusListener == null) {
                        changeStatusListener = new ChangeStatusClickListener();
                        this.changeStatusListener = changeStatusListener;
                    }
                    changeStatusLis = changeStatusListener.setViewModel(viewModel);
                }
                // Example: if getTitle() returns "", isEmptyTitle is true, so hintText, which
                // displays that title, becomes INVISIBLE and keeps its space in the layout.
                boolean isEmptyTitle = TextUtils.isEmpty(amountDescStr);
                boolean isEmptyRemoveText = TextUtils.isEmpty(clearIconStr);
                boolean isEmptyVoucherFee = TextUtils.isEmpty(descStr);
                // These bits only mark the branch taken; nothing later in this method reads them.
                if (inputViewInvisibleDirty != 0) {
                    if (isEmptyTitle) {
                        mostlyDirty = 8388608;
                    } else {
                        mostlyDirty = 4194304;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    if (isEmptyRemoveText) {
                        mostlyDirty = 33554432;
                    } else {
                        mostlyDirty = 16777216;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    if (isEmptyVoucherFee) {
                        mostlyDirty = 524288;
                    } else {
                        mostlyDirty = 262144;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                if (isEmptyTitle) {
                    hintTextVisibility = View.INVISIBLE;
                }
                if (isEmptyRemoveText) {
                    descTextVisibility = View.INVISIBLE;
                }
                if (isEmptyVoucherFee) {
                    amountTextVisibility = View.INVISIBLE;
                }
            }
            // Slot 0 watches voucherIconVisible. Registering on every pass lets a new view model's
            // field replace the previous one in that slot.
            long iconDirty = (dirtyFlags & 0xc1L);
            if (iconDirty != 0) {
                ObservableField<Boolean> clearIconVisibleField;
                if (viewModel != null) {
                    clearIconVisibleField = viewModel.voucherIconVisible;
                } else {
                    clearIconVisibleField = null;
                }
                updateRegistration(0, clearIconVisibleField);
                // safeUnbox turns a missing field or a null value into false.
                boolean clearIconVisibleBool = ViewDataBinding.safeUnbox(
                        clearIconVisibleField != null ? clearIconVisibleField.get() : null);
                if (iconDirty != 0) {
                    if (clearIconVisibleBool) {
                        mostlyDirty = 134217728;
                    } else {
                        mostlyDirty = 67108864;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                Resources resources;
                int iconTextId;
                // true gives clearIcon the halo_trade_icon_down string and false gives it
                // halo_trade_icon_up, so a missing field shows the up icon.
                if (clearIconVisibleBool) {
                    resources = clearIcon.getResources();
                    iconTextId = com.taobao.tmoversea.android.R.string.halo_trade_icon_down;
                } else {
                    resources = clearIcon.getResources();
                    iconTextId = com.taobao.tmoversea.android.R.string.halo_trade_icon_up;
                }
                clearIconStrTmp = resources.getString(iconTextId);
            }

            // 0xc2 adds slot 1 (0x02), the container visibility field. A false or missing value
            // makes inputLayout GONE.
            long containerDirty = (dirtyFlags & 0xc2L);
            if (containerDirty != 0) {
                ObservableField<Boolean> containerVisibleField;
                if (viewModel != null) {
                    containerVisibleField = viewModel.voucherContainerVisible;
                } else {
                    containerVisibleField = null;
                }
                updateRegistration(1, containerVisibleField);
                boolean containerHidden = !ViewDataBinding.safeUnbox(
                        containerVisibleField != null ? containerVisibleField.get() : null);
                if (containerDirty != 0) {
                    if (containerHidden) {
                        mostlyDirty = 8192;
                    } else {
                        mostlyDirty = 4096;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                if (containerHidden) {
                    inputLayoutVisibility = View.GONE;
                }
            }

            // Slot 3 watches isError. When it is false or missing, confirmText, which displays the
            // error message, is set to GONE.
            long errorDirty = (dirtyFlags & 0xc8L);
            if (errorDirty != 0) {
                ObservableField<Boolean> isErrorField;
                if (viewModel != null) {
                    isErrorField = viewModel.isError;
                } else {
                    isErrorField = null;
                }
                updateRegistration(3, isErrorField);
                boolean isError = ViewDataBinding.safeUnbox(isErrorField != null ? isErrorField.get() : null);
                if (errorDirty != 0) {
                    if (isError) {
                        mostlyDirty = 2147483648L;
                    } else {
                        mostlyDirty = 1073741824L;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                if (!isError) {
                    errorMessageVisibility = View.GONE;
                }
            }

            // Slot 4 watches inputValue, the text that is also written into voucherEdit and
            // codeText.
            long inputFlag = (dirtyFlags & 0xd0L);
            if (inputFlag != 0) {
                ObservableField<String> inputValueStrTmpField;
                if (viewModel != null) {
                    inputValueStrTmpField = viewModel.inputValue;
                } else {
                    inputValueStrTmpField = null;
                }
                updateRegistration(4, inputValueStrTmpField);
                if (inputValueStrTmpField != null) {
                    inputValueStr = inputValueStrTmpField.get();
                }
                boolean isEmptyInput = TextUtils.isEmpty(inputValueStr);
                if (inputFlag != 0) {
                    if (isEmptyInput) {
                        mostlyDirty = 512;
                    } else {
                        mostlyDirty = 256;
                    }
                    dirtyFlags |= mostlyDirty;
                }
                // TextUtils.isEmpty is true for both null and "", and the length is 0 in both
                // cases, so isEmptyInput and hasInput always disagree.
                int inputLength = inputValueStr != null ? inputValueStr.length() : 0;
                if (isEmptyInput) {
                    codeTextVisibility = View.INVISIBLE;
                }
                boolean hasInput = inputLength > 0;
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (hasInput) {
                        mostlyDirty = 0x800;
                        mostlyDirty2 = 2097152;
                    } else {
                        mostlyDirty = 0x400;
                        mostlyDirty2 = 1048576;
                    }
                    dirtyFlags |= mostlyDirty | mostlyDirty2;
                }
                // Example: input "ABC" has length 3, so cancelText gets the common button
                // background and white text. Empty input gets the voucher button background and
                // the textLightNormal color.
                cancelBackground = ViewDataBinding.getDrawableFromResource(cancelText,
                        hasInput ? com.taobao.tmoversea.android.R.drawable.halo_trade_common_button_bg
                        : com.taobao.tmoversea.android.R.drawable.halo_trade_voucher_button_bg);

                if (hasInput) {
                    cancelTextColor = ViewDataBinding.getColorFromResource(cancelText, com.taobao.tmoversea.android.R.color.white);
                } else {
                    cancelTextColor = ViewDataBinding.getColorFromResource(cancelText, com.taobao.tmoversea.android.R.color.textLightNormal);
                }
            }

            // Slot 5 watches isCorrect. Mask 0xe4 also includes bit 2 and controls the title
            // visibility; mask 0xe0 controls the two layouts.
            if ((dirtyFlags & 0xe4L) != 0) {
                ObservableField<Boolean> isCorrectField;
                if (viewModel != null) {
                    isCorrectField = viewModel.isCorrect;
                } else {
                    isCorrectField = null;
                }
                updateRegistration(5, isCorrectField);
                isCorrect = ViewDataBinding.safeUnbox(isCorrectField != null ? isCorrectField.get() : null);
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (isCorrect) {
                        mostlyDirty = 131072;
                        mostlyDirty2 = 8589934592L;
                    } else {
                        mostlyDirty = 65536;
                        mostlyDirty2 = 4294967296L;
                    }
                    dirtyFlags |= mostlyDirty | mostlyDirty2;
                }
                if ((dirtyFlags & 0xe4L) != 0) {
                    if (isCorrect) {
                        mostlyDirty = 0x20000000;
                    } else {
                        mostlyDirty = 0x10000000;
                    }
                    dirtyFlags |= mostlyDirty;
                }

                if ((dirtyFlags & 0xe0L) != 0) {
                    // isCorrect true shows voucherLayout and hides rootLayout with GONE; false
                    // does the reverse, so exactly one of the two is visible.
                    rootLayoutVisibility = (isCorrect) ? View.GONE : View.VISIBLE;
                    voucherLayoutVisibility = (isCorrect) ? View.VISIBLE : View.GONE;
                }
            }
        }
        // isDefault is read only when the 0x10000000 bit was set, which happens when the isCorrect
        // block ran with isCorrect false. Otherwise isDefault is not read and is not re-registered
        // in slot 2.
        boolean defaultBool = false;
        if ((dirtyFlags & 0x10000000) != 0) {
            ObservableField<Boolean> isDefaultField;
            if (viewModel != null) {
                isDefaultField = viewModel.isDefault;
            } else {
                isDefaultField = null;
            }
            updateRegistration(2, isDefaultField);
            defaultBool = ViewDataBinding.safeUnbox(isDefaultField != null ? isDefaultField.get() : null);
        }

        int titleTextVisibility = 0;
        // titleText is VISIBLE when isCorrect or isDefault is true. Example: isCorrect false and
        // isDefault true leave defaultBool true, so titleText shows; if both are false it becomes
        // GONE.
        long isCorrectDirty = dirtyFlags & 0xe4L;
        if (isCorrectDirty != 0) {
            if (isCorrect) {
                defaultBool = true;
            }
            if (isCorrectDirty != 0) {
                if (defaultBool) {
                    mostlyDirty = 32768;
                } else {
                    mostlyDirty = 16384;
                }
                dirtyFlags |= mostlyDirty;
            }
            titleTextVisibility = defaultBool ? View.VISIBLE : View.GONE;
        }

        // View writes reuse the masks from the compute step above, so each view is updated only
        // when one of its inputs changed.
        if ((dirtyFlags & 0xd0L) != 0) {
            ViewBindingAdapter.setBackground(this.cancelText, cancelBackground);
            this.cancelText.setTextColor(cancelTextColor);
            TextViewBindingAdapter.setText(this.codeText, inputValueStr);
            this.codeText.setVisibility(codeTextVisibility);
            TextViewBindingAdapter.setText(this.voucherEdit, inputValueStr);
        }

        // keyStr becomes the content description of five views. cancelText gets the apply
        // listener, clearIcon the change-status listener and descText the clear listener.
        if ((dirtyFlags & 0xc0L) != 0) {
            ViewBindingUtils.setContentDescriptionWithId(cancelText, keyStr);
            this.cancelText.setOnClickListener(applyListenerTmp);
            TextViewBindingAdapter.setText(this.cancelText, buttonTextStr);
            TextViewBindingAdapter.setText(this.confirmText, errorMessageStr);
            ViewBindingUtils.setContentDescriptionWithId(clearIcon, keyStr);
            this.clearIcon.setOnClickListener(changeStatusLis);
            TextViewBindingAdapter.setText(this.titleText, invalidTipStr);
            ViewBindingUtils.setContentDescriptionWithId(descText, keyStr);
            this.descText.setOnClickListener(clearListenerTmp);
            TextViewBindingAdapter.setText(this.descText, clearIconStr);
            this.descText.setVisibility(descTextVisibility);
            TextViewBindingAdapter.setText(this.amountText, descStr);
            this.amountText.setVisibility(amountTextVisibility);
            TextViewBindingAdapter.setText(this.hintText, amountDescStr);
            this.hintText.setVisibility(hintTextVisibility);
            ViewBindingUtils.setContentDescriptionWithId(containerLayout, keyStr);
            ViewBindingUtils.setContentDescriptionWithId(voucherEdit, keyStr);
            voucherEdit.setHint(placeholderStr);
        }

        if ((0xc8L & dirtyFlags) != 0) {
            this.confirmText.setVisibility(errorMessageVisibility);
        }

        // Only a full rebind attaches the text watchers and listeners, so they are added once per
        // invalidateAll and not on every view-model change.
        if ((0x80L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.confirmText, null, null, null, errorMessageCallback);
            this.voucherEdit.setClearTextListener(clearTextListener);
            this.voucherEdit.setOnFocusChangeListener(focusChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.voucherEdit, null, null, null, inputValueCallback);
        }

        if ((0xc2L & dirtyFlags) != 0) {
            this.inputLayout.setVisibility(inputLayoutVisibility);
        }

        if ((0xc1L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.clearIcon, clearIconStrTmp);
        }

        if ((dirtyFlags & 0xe4L) != 0) {
            this.titleText.setVisibility(titleTextVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.voucherLayout.setVisibility(voucherLayoutVisibility);
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    /**
     * Called when a registered observable field changes; localFieldId is the slot number given to
     * updateRegistration. Returning true makes ViewDataBinding schedule a rebind; unknown slots
     * return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0:
                return this.onChangeVoucherIconVisible((ObservableField<Boolean>) object, fieldChangeFlags);
            case 1:
                return this.onChangeIsDefault((ObservableField<Boolean>) object, fieldChangeFlags);
            case 2:
                return this.onChangeIsError((ObservableField<Boolean>) object, fieldChangeFlags);
            case 3:
                return this.onChangeIsCorrect((ObservableField<Boolean>) object, fieldChangeFlags);
            case 4:
                return this.onChangeInputValue((ObservableField<String>) object, fieldChangeFlags);
            case 5:
                return this.onChangeVoucherContainerVisible((ObservableField<Boolean>) object, fieldChangeFlags);
            default:
                return false;
        }
    }

    /**
     * Accepts only the CartIds.LIMIT variable, which carries the view model; any other id returns
     * false and changes nothing. A value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (CartIds.LIMIT == variableId) {
            this.setViewModel((VoucherInputViewModel) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * True while any dirty bit is pending, including right after construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }

    }

    /**
     * Overwrites the field instead of ORing into it, because 0x80 alone makes every mask in
     * executeBindings match.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128;
        }

        this.requestRebind();
    }

    /**
     * Reacts only when the change flag equals CartIds.DEFAULT_VALUE, as the other handlers below
     * do. Bit 0x10 reruns the input block (mask 0xd0).
     */
    public final boolean onChangeInputValue(ObservableField<String> field, int fieldChangeFlags) {
        if (fieldChangeFlags == CartIds.DEFAULT_VALUE) {
            synchronized (this) {
                this.dirtyFlags |= 0x10;
            }
            return true;
        }

        return false;
    }

    /**
     * Sets bit 0x20, which masks 0xe0 and 0xe4 test.
     */
    public final boolean onChangeVoucherContainerVisible(ObservableField<Boolean> field, int fieldChangeFlags) {
        if (fieldChangeFlags == CartIds.DEFAULT_VALUE) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
            }
            return true;
        }

        return false;
    }

    /**
     * Sets bit 0x04, which mask 0xe4 tests.
     */
    public final boolean onChangeIsError(ObservableField<Boolean> field, int fieldChangeFlags) {
        if (fieldChangeFlags == CartIds.DEFAULT_VALUE) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }

        return false;
    }

    /**
     * Sets bit 0x08, which mask 0xc8 tests.
     */
    public final boolean onChangeIsCorrect(ObservableField<Boolean> field, int fieldChangeFlags) {
        if (fieldChangeFlags == CartIds.DEFAULT_VALUE) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }

        return false;
    }

    /**
     * Sets bit 0x02, which mask 0xc2 tests.
     */
    public final boolean onChangeIsDefault(ObservableField<Boolean> field, int fieldChangeFlags) {
        if (fieldChangeFlags == CartIds.DEFAULT_VALUE) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }

        return false;
    }

    /**
     * Sets bit 0x01, which mask 0xc1 tests.
     */
    public final boolean onChangeVoucherIconVisible(ObservableField<Boolean> field, int fieldChangeFlags) {
        if (fieldChangeFlags == CartIds.DEFAULT_VALUE) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }

            return true;
        }

        return false;
    }

    /**
     * Stores the view model and sets bit 0x40, which every value mask in executeBindings includes,
     * then notifies observers of CartIds.LIMIT and schedules a rebind. Passing null clears the
     * views' texts and click listeners on that rebind.
     */
    public void setViewModel(@Nullable VoucherInputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40;
        }

        this.notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }

    /**
     * Receives the focus events reported by focusChangeListener and passes them to the view model;
     * they are ignored while no view model is set.
     */
    @Override
    public final void onFocusChanged(int eventId, View view, boolean hasFocus) {
        VoucherInputViewModel viewModel = VoucherInputBinding.this.viewModel;
        boolean nonNull = (viewModel != null);
        if (nonNull) {
            viewModel.onFocusChange(view, hasFocus);
        }

    }

    /**
     * Receives clear taps reported by clearTextListener and calls onClearClick on the view model,
     * if one is set.
     */
    @Override
    public final void onClear(int eventId) {
        VoucherInputViewModel viewModel = VoucherInputBinding.this.viewModel;
        boolean nonNull = (viewModel != null);
        if (nonNull) {
            viewModel.onClearClick();
        }

    }

    /**
     * Click target for clearIcon that calls onClickChangeStatus. The binding attaches it only when
     * setViewModel returned it, which requires a non-null view model.
     */
    public static class ChangeStatusClickListener implements View.OnClickListener {
        public VoucherInputViewModel viewModel;

        /**
         * Returning null for a null view model lets the caller pass the result straight to
         * setOnClickListener, which removes the listener.
         */
        public ChangeStatusClickListener setViewModel(@Nullable VoucherInputViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickChangeStatus(arg0);
        }
    }

    /**
     * Click target for cancelText that calls onClickApply on the stored view model.
     */
    public static class ApplyClickListener implements View.OnClickListener {

        public VoucherInputViewModel viewModel;

        public ApplyClickListener setViewModel(@Nullable VoucherInputViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickApply(arg0);
        }
    }

    /**
     * Click target for descText that calls onClickClear on the stored view model.
     */
    public static class ClearClickListener implements View.OnClickListener {
        public VoucherInputViewModel viewModel;

        public ClearClickListener setViewModel(@Nullable VoucherInputViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickClear(arg0);
        }
    }
}
