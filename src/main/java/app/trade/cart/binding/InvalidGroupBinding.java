/*
 * Binds an InvalidGroupViewModel to a layout with a title, a tip row, and delete and wish-list
 * buttons. setModel or invalidateAll marks dirty bits and requests a rebind; executeBindings takes
 * and clears them, reads all values from the model, then sets texts, tags, listeners, visibilities
 * and content descriptions. Button visibility follows the model's has-flags, and the tip row
 * follows whether the tip text is empty. Two cached listeners, one per button, route clicks to the
 * model's onClickDelete and onClickWishList.
 */
package app.trade.cart.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cart.binding.CartIds;
import com.alibaba.android.halo.global.trade.cart.impl.CartOperations;
import com.alibaba.android.halo.global.trade.cart.viewModel.InvalidGroupViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class InvalidGroupBinding extends  InvalidGroupBindingBase {

    public static final  ViewDataBinding.IncludedLayouts sIncludes;
    public static final  SparseIntArray sViewsWithIds;

    /**
     * Created lazily on the first pass that has a model and reused afterwards, like
     * mDeleteListener.
     */
    public WishListClickListener mWishListListener;
    public DeleteClickListener mDeleteListener;

    public final RelativeLayout mboundView0;

    /**
     * Bits 1 (model set) and 2 (invalidateAll) drive rebinding; higher bits exist only in the
     * local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;


    public InvalidGroupBinding(DataBindingComponent bindings, View root) {
        // Maps 9 views, including the three id-only views listed in sViewsWithIds.
        this( bindings, root, ViewDataBinding.mapBindings(bindings, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean textView = true;
        // Only CartIds.LIMIT is accepted; it carries the InvalidGroupViewModel.
        if (CartIds.LIMIT == variableId) {
            this.setModel((InvalidGroupViewModel)variable);
        }
        else {
            textView = false;
        }
        return textView;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 replaces any pending bits; bit 2 alone passes the mask-3 check, so every
            // view is rebound.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are tracked (the super call passes 0 local fields), so nothing here
        // triggers a rebind.
        switch (n) {
            default:
                return false;
        }
    }

    public void setModel(final InvalidGroupViewModel model) {
        // Stored in the base-class field that executeBindings reads.
        this.model = model;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        // Taking and clearing the bits under the lock means a setModel during this pass schedules
        // another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final InvalidGroupViewModel model = this.model;
        String contentDesc_root = null;
        CartOperations btnDelete = null;
        WishListClickListener wishListListener = null;
        DeleteClickListener deleteListener = null;
        boolean showBtnDelete = false;
        boolean showBtnWishList = false;
        String textDeleteButton = null;
        String textWishListButton = null;
        CartOperations btnWishList = null;
        String titleText = null;
        String invalidTip = null;
        String contentDelete_Button = null;
        String contentWishList_Button = null;
        // With no model, every string stays null and both show flags stay false, so both buttons
        // and the tip row are GONE and both click listeners are set to null.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            if (model != null) {
                showBtnDelete = model.hasBtnDelete();
                btnDelete = model.getBtnDelete();
                // Both listeners are created once and rebound to the current model on each pass.
                WishListClickListener wishListListener2 = this.mWishListListener;
                if (wishListListener2 == null) {
                    wishListListener2 = new WishListClickListener();
                    this.mWishListListener = wishListListener2;
                }
                wishListListener = wishListListener2.withModel(model);
                invalidTip = model.getInvalidTip();
                btnWishList = model.getBtnWishList();
                DeleteClickListener mDeleteListener = this.mDeleteListener;
                if (mDeleteListener == null) {
                    mDeleteListener = new DeleteClickListener();
                    this.mDeleteListener = mDeleteListener;
                }
                deleteListener = mDeleteListener.withModel(model);
                titleText = model.getTitle();
                showBtnWishList = model.hasBtnWishList();
                contentDesc_root = model.getKey();
            }
            // Bits 0x4 to 0x80 only note which branch each flag took in this local copy.
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (showBtnDelete) {
                    mDirtyFlags |= 0x80L;
                }
                else {
                    mDirtyFlags |= 0x40L;
                }
            }
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (showBtnWishList) {
                    mDirtyFlags |= 0x8L;
                }
                else {
                    mDirtyFlags |= 0x4L;
                }
            }
            // Visibility comes from hasBtnDelete and
            // hasBtnWishList, not from whether the button objects are null.
            final int deleteVisibility = showBtnDelete ? View.VISIBLE : View.GONE;
            // TextUtils.isEmpty is true for null and "": for example a model with no tip hides
            // tipContainer, while the tip text view is still set, to null.
            final boolean empty = TextUtils.isEmpty((CharSequence)invalidTip);
            final int wishListVisibility = showBtnWishList ? View.VISIBLE : View.GONE;
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (empty) {
                    mDirtyFlags |= 0x20L;
                }
                else {
                    mDirtyFlags |= 0x10L;
                }
            }
            // Button texts and ids are read whenever the button object exists, independent of the
            // has-flags that control visibility.
            if (btnDelete != null) {
                textDeleteButton = btnDelete.getText();
                contentDelete_Button = btnDelete.getBtn();
            }
            if (btnWishList != null) {
                contentWishList_Button = btnWishList.getBtn();
                textWishListButton = btnWishList.getText();
            }
            this.tipContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
            final TextView deleteButton = this.deleteButton;
            deleteButton.setOnClickListener((View.OnClickListener) deleteListener);
            // The button's getBtn() value becomes the view tag, replacing the null tag set in the
            // constructor.
            deleteButton.setTag((Object)contentDelete_Button);
            TextViewBindingAdapter.setText(deleteButton, (CharSequence)textDeleteButton);
            this.deleteButton.setVisibility(deleteVisibility);
            final TextView wishListButton = this.wishListButton;
            wishListButton.setOnClickListener((View.OnClickListener)wishListListener);
            wishListButton.setTag((Object)contentWishList_Button);
            TextViewBindingAdapter.setText(wishListButton, (CharSequence)textWishListButton);
            this.wishListButton.setVisibility(wishListVisibility);
            TextViewBindingAdapter.setText(this.invalidTipText, invalidTip);
            TextViewBindingAdapter.setText(this.titleText, titleText);
            // setContentDescription exists from API level 4 on; the model key becomes the
            // description of the root and of both buttons.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription((CharSequence)contentDesc_root);
                this.deleteButton.setContentDescription((CharSequence)contentDesc_root);
                this.wishListButton.setContentDescription((CharSequence)contentDesc_root);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits set by setModel after the last
            // executeBindings.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public InvalidGroupBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slot order passed to the base: 4 tip container, 7 image, 6 title bar, 2 delete, 3 wish
        // list, 5 tip text, 8 icon, 1 title; slot 0 is the root.
        super(bindingComponent, root, 0, (LinearLayout)array[4], (TUrlImageView)array[7], (RelativeLayout)array[6], (TextView)array[2], (TextView)array[3], (TextView)array[5], (IconFontTextView)array[8], (TextView)array[1]);
        // Clears the mapping tags on the bound views; the button tags are later replaced with
        // getBtn() values.
        this.tipContainer.setTag((Object)null);
        this.mboundView0 = (RelativeLayout)array[0];
        this.mboundView0.setTag((Object)null);
        this.deleteButton.setTag((Object)null);
        this.wishListButton.setTag((Object)null);
        this.invalidTipText.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.setRootTag(root);
        // Sets the bits to 2 so the first executeBindings binds every view.
        this.invalidateAll();
    }

    static {
        // Three views without binding tags are found by id and placed in slots 6, 7 and 8 of the
        // 9-slot array; the other slots come from binding tags.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_invalid_group_title_bar, 6);
        InvalidGroupBinding.sViewsWithIds.put(R.id.icf_halo_trade_not_available_icon, 7);
        InvalidGroupBinding.sViewsWithIds.put(R.id.tv_halo_trade_not_available_invalid_tip_icon, 8);
    }

    /**
     * withModel returns null for a null model, which leaves the delete button without a listener.
     */
    public static class DeleteClickListener implements View.OnClickListener
    {
        public InvalidGroupViewModel model;

        public DeleteClickListener withModel(final InvalidGroupViewModel value) {
            this.model = value;
            return (null == value) ? null : this;
        }

        @Override
        public void onClick(final View clickView) {
            this.model.onClickDelete(clickView);
        }
    }

    /**
     * withModel returns null for a null model, which leaves the wish-list button without a
     * listener.
     */
    public static class WishListClickListener implements View.OnClickListener
    {
        public InvalidGroupViewModel model;

        public WishListClickListener withModel(final InvalidGroupViewModel value) {
            this.model = value;
            return (null == value) ? null : this;
        }

        @Override
        public void onClick(final View clickView) {
            this.model.onClickWishList(clickView);
        }
    }
}
