/*
 * Binds a cart shop header layout to a CartShopViewModel through the Android data binding runtime.
 * Callers set the model with setVariable or setViewModel, which raise a dirty bit and request a
 * rebind. The runtime then calls executeBindings, which reads the model, derives texts, colours,
 * visibilities and click listeners, and writes them to the views inherited from CartShopBinding.
 * The model's isChecked field is kept in step with the check box both ways: a change to it reruns
 * the check box binding through onFieldChange, and a user toggle is written back through
 * checkedChangeListener. dirtyFlags is the state these paths share, and it is read and written
 * under the binding's lock.
 */
package app.trade.cart.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.global.halo.cart.impl.Progress;
import com.alibaba.android.halo.global.trade.cart.impl.ShopDelivery;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartShopViewModel;
import com.alibaba.android.halo.global.trade.common.entity.StyleableText;
import com.alibaba.android.halo.global.trade.common.widget.richtext.StyleableContentView;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;
import app.cart.util.NullCheckUtils;

public class CartShopBinding2 extends CartShopBinding   {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the one view id that has no binding expression to its slot, 12, in the array
     * mapBindings fills, so the constructor can hand that view to the superclass.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container_halo_shop_bar, 12);
    }
    /**
     * Root view of the layout, taken from slot 0 of the bindings array; during binding it only
     * receives the content description.
     */
    public final RelativeLayout shopBar;

    /**
     * Each of these three listener holders is created on the first bind with a model and then
     * reused, so a rebind only changes the model it forwards to.
     */
    public CartShopBinding2.ShopClickListener shopClickListener;
    public CartShopBinding2.VoucherClickListener voucherClickListener;
    public CartShopBinding2.ShopCheckClickListener shopCheckClickListener;
    // Writes the check box state back into the view model
    public InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = CartShopBinding2.this.shopCheckbox.isChecked();

            CartShopViewModel shopViewModel = CartShopBinding2.this.shopViewModel;
            boolean shopViewModelJavaLangObjectNull = (shopViewModel) != (null);
            if (shopViewModelJavaLangObjectNull) {
                ObservableField<Boolean> isChecked_ = shopViewModel.isChecked;
                boolean isCheckedJavaLangObjectNull = (isChecked_) != (null);
                if(isCheckedJavaLangObjectNull) {
                    isChecked_.set(isChecked);
                }
            }
        }
    };
    // 0x1: isChecked changed, 0x2: view model set, 0x4: full rebind
    public long dirtyFlags = -1L;

    public CartShopBinding2(DataBindingComponent bindingComponent, View view) {
        // 13 is the number of views mapBindings collects; the resulting array is indexed by the
        // slots the other constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewsWithIds));
    }
    public CartShopBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields this binding tracks, here only the
        // model's isChecked, which executeBindings registers as field 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[8]
                , (LinearLayout) bindings[2]
                , (IconFontTextView) bindings[4]
                , (CheckBox) bindings[1]
                , (TUrlImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (ProgressBar) bindings[7]
                , (StyleableContentView) bindings[11]
                , (StyleableContentView) bindings[10]
        );
        // Each view has its tag reset to null once it has been taken from bindings. setRootTag
        // then ties the root view to this binding, and invalidateAll schedules the first full
        // bind.
        this.activityText.setTag(null);
        this.containerHaloCartItemPriceQuantity.setTag(null);
        this.containerInvalidBottomItems.setTag(null);
        this.halloCartShopArrowRight.setTag(null);
        this.shopCheckbox.setTag(null);
        this.shopImageView.setTag(null);
        this.shopOperationText.setTag(null);
        this.shopPriceText.setTag(null);
        this.shopBar = (RelativeLayout) bindings[0];
        this.shopBar.setTag(null);
        this.shopPriceTextProgressbar.setTag(null);
        this.shopTitleText.setTag(null);
        this.shopPriceFlag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CartIds.LIMIT == variableId) {
            setViewModel((CartShopViewModel) variable);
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
        // Only a notification whose fieldId equals CartIds.DEFAULT_VALUE marks bit 0x1. Other
        // property ids return false, so they request no rebind.
        if (fieldId == CartIds.DEFAULT_VALUE) {
            synchronized(this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * The model is stored before bit 0x2 is raised, so the next executeBindings sees the new
     * model. A null model is accepted: the next bind clears texts, hides the optional views and
     * detaches the click listeners.
     */
    public void setViewModel(CartShopViewModel viewModel) {
        this.shopViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets a fresh bit and brings another pass instead of being lost.
        // Example: a new binding given a model has 0x4 | 0x2 = 0x6, which passes every check
        // below. A later isChecked change alone gives 0x1, which skips the model block and only
        // refreshes the check box state.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CartShopViewModel shopViewModel = this.shopViewModel;
        // These defaults are what the views receive when the model or one of its parts is null:
        // null text, progress 0 and no click listener.
        ShopClickListener shopClickListenerValue = null;
        VoucherClickListener voucherClickListenerValue = null;
        ShopCheckClickListener shopCheckClickListenerValue = null;
        java.lang.String stringKey = null;
        java.lang.String cartShopViewModelTitle = null;
        java.lang.String buttonText = null;
        java.lang.String buttonTextColor = null;
        java.lang.String progressProgressColor = null;
        int progressPercent = 0;
        List<StyleableText> deliveryFee = null;
        List<StyleableText> deliveryLeadtime = null;
        boolean shopLinkClickable = false;
        int titleViewVisibility = 0;
        int itemContainerVisibility = 0;
        int iconViewVisibility = 0;
        int checkBoxVisibility = 0;
        int imageViewVisibility = 0;
        int priceViewVisibility = 0;
        int progressBarVisibility = 0;
        int titleContentVisibility = 0;
        int priceContentVisibility = 0;
        boolean cartShopViewModelIsCheckedGet = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Bits 0x2 (new model) and 0x4 (full rebind) both need every model property reread;
            // bit 0x1 alone does not.
            long shopViewModelDirty = dirtyFlags & 0x6L;
            if (shopViewModelDirty != 0) {
                Progress progress = null;
                java.lang.String logoVar = null;
                ActionButton button = null;
                java.lang.String shopLink = null;
                ShopDelivery delivery = null;
                CartCheckBox cartShopViewModelCheckBox = null;
                if (shopViewModel != null) {
                    progress = shopViewModel.getProgress();
                    logoVar = shopViewModel.getLogo();
                    button = shopViewModel.getButton();
                    shopLink = shopViewModel.getShopLink();
                    delivery = shopViewModel.getDelivery();
                    cartShopViewModelCheckBox = shopViewModel.getCheckBox();
                    cartShopViewModelTitle = shopViewModel.getTitle();
                    stringKey = shopViewModel.getKey();
                    // Each holder is created once and reused. setValue points it at the current
                    // model and, because the model is non-null in this branch, returns the holder
                    // itself for attaching to a view.
                    if (this.shopClickListener == null) {
                        this.shopClickListener = new ShopClickListener();
                    }
                    shopClickListenerValue = this.shopClickListener.setValue(shopViewModel);
                    if (this.voucherClickListener == null) {
                        this.voucherClickListener = new VoucherClickListener();
                    }
                    voucherClickListenerValue = this.voucherClickListener.setValue(shopViewModel);
                    if (this.shopCheckClickListener == null) {
                        this.shopCheckClickListener = new ShopCheckClickListener();
                    }
                    shopCheckClickListenerValue = this.shopCheckClickListener.setValue(shopViewModel);
                }
                // With no progress object the colour stays null and the percent stays 0, and these
                // values go to the progress bar.
                if (progress != null) {
                    progressProgressColor = progress.getProgressColor();
                    progressPercent = progress.getPercent();
                }
                // TextUtils.isEmpty is true for null as well as zero-length text, so a null logo
                // or shop link hides its view just as an empty one does.
                boolean progressNull = NullCheckUtils.isNull(progress);
                boolean logoEmpty = TextUtils.isEmpty(logoVar);
                boolean buttonNull = NullCheckUtils.isNull(button);
                boolean shopLinkEmpty = TextUtils.isEmpty(shopLink);
                boolean deliveryNull = NullCheckUtils.isNull(delivery);
                boolean checkBoxNull = NullCheckUtils.isNull(cartShopViewModelCheckBox);
                if (shopViewModelDirty != 0) {
                    // Each condition also records its outcome in the local copy as one of a pair
                    // of bits, here 0x10 for an empty logo and 0x8 otherwise. The view writes
                    // below test only bits 0x1, 0x2 and 0x4.
                    dirtyFlags |= logoEmpty ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= buttonNull ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= shopLinkEmpty ? 0x100000L : 0x80000L;
                }
                if (button != null) {
                    buttonTextColor = button.getTextColor();
                    buttonText = button.getText();
                }
                java.lang.String deliveryLink = null;
                if (delivery != null) {
                    deliveryFee = delivery.getFee();
                    deliveryLeadtime = delivery.getLeadtime();
                    deliveryLink = delivery.getLink();
                }
                boolean hasProgress = !progressNull;
                // An empty logo hides shopImageView, a missing button hides activityText, and an empty
                // shop link hides halloCartShopArrowRight.
                imageViewVisibility = logoEmpty ? View.GONE : View.VISIBLE;
                titleViewVisibility = buttonNull ? View.GONE : View.VISIBLE;
                // The container is clickable only when there is a shop link. This flag goes with
                // the shop click listener into ViewBindingAdapter.setOnClick.
                shopLinkClickable = !shopLinkEmpty;
                iconViewVisibility = shopLinkEmpty ? View.GONE : View.VISIBLE;
                boolean hasDelivery = !deliveryNull;
                boolean hasCheckBox = !checkBoxNull;
                boolean feeEmpty = NullCheckUtils.isListEmpty(deliveryFee);
                boolean leadtimeEmpty = NullCheckUtils.isListEmpty(deliveryLeadtime);
                boolean deliveryLinkEmpty = TextUtils.isEmpty(deliveryLink);
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasProgress ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasDelivery ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasCheckBox ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= deliveryLinkEmpty ? 0x4000L : 0x2000L;
                }
                // The bar is shown whenever a progress object exists, whatever its percent, so a
                // progress with percent 0 shows an empty bar.
                progressBarVisibility = hasProgress ? View.VISIBLE : View.GONE;
                // The price and quantity container depends only on whether a delivery object
                // exists, not on whether its fee or lead time lists have entries.
                itemContainerVisibility = hasDelivery ? View.VISIBLE : View.GONE;
                // The check box is shown whenever the model has a CartCheckBox object; its checked
                // state comes separately from isChecked.
                checkBoxVisibility = hasCheckBox ? View.VISIBLE : View.GONE;
                boolean hasFee = !feeEmpty;
                boolean hasLeadtime = !leadtimeEmpty;
                // An empty delivery link hides shopPriceText. shopPriceFlag shows only a non-empty fee
                // list, and shopTitleText only a non-empty lead time list.
                priceViewVisibility = deliveryLinkEmpty ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasFee ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasLeadtime ? 0x400L : 0x200L;
                }
                priceContentVisibility = hasFee ? View.VISIBLE : View.GONE;
                titleContentVisibility = hasLeadtime ? View.VISIBLE : View.GONE;
            }

            // This runs for any dirty bit, including 0x1 alone. updateRegistration(0, ...) moves
            // the observer for local field 0 onto the current model's isChecked, or drops it when
            // that field is null, so a model that has been replaced no longer reaches
            // onFieldChange.
            ObservableField<Boolean> cartShopViewModelIsChecked = null;
            if (shopViewModel != null) {
                cartShopViewModelIsChecked = shopViewModel.isChecked;
            }
            updateRegistration(0, cartShopViewModelIsChecked);
            // safeUnbox turns a null field or a null value into false, so the box shows unchecked
            // when there is no model.
            cartShopViewModelIsCheckedGet = ViewDataBinding.safeUnbox(cartShopViewModelIsChecked != null ? cartShopViewModelIsChecked.get() : null);
        }
        // Only a new model or a full rebind rewrites texts, visibilities, colours and listeners;
        // an isChecked change alone leaves them as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // Each view gets the model key through setContentDescriptionWithId; the key is null
            // when there is no model.
            ViewBindingUtils.setContentDescriptionWithId(this.activityText, stringKey);
            // activityText shows the button text, and a click on it goes to the voucher listener.
            this.activityText.setOnClickListener(voucherClickListenerValue);
            TextViewBindingAdapter.setText(this.activityText, buttonText);
            this.activityText.setVisibility(titleViewVisibility);
            ViewBindingUtils.setTextColor(this.activityText, buttonTextColor,
                ViewDataBinding.getColorFromResource(this.activityText, R.color.halo_trade_txt_black));
            this.containerHaloCartItemPriceQuantity.setVisibility(itemContainerVisibility);
            ViewBindingUtils.setContentDescriptionWithId(this.containerInvalidBottomItems, stringKey);
            // setOnClick sets the listener and the clickable flag together, so without a shop link
            // the container stays unclickable even though a listener is attached.
            ViewBindingAdapter.setOnClick(this.containerInvalidBottomItems, shopClickListenerValue, shopLinkClickable);
            this.halloCartShopArrowRight.setVisibility(iconViewVisibility);
            ViewBindingUtils.setContentDescriptionWithId(this.shopCheckbox, stringKey);
            this.shopCheckbox.setOnClickListener(shopCheckClickListenerValue);
            this.shopCheckbox.setVisibility(checkBoxVisibility);
            this.shopImageView.setVisibility(imageViewVisibility);
            ViewBindingUtils.setContentDescriptionWithId(this.shopOperationText, stringKey);
            TextViewBindingAdapter.setText(this.shopOperationText, cartShopViewModelTitle);
            this.shopPriceText.setVisibility(priceViewVisibility);
            ViewBindingUtils.setContentDescriptionWithId(this.shopBar, stringKey);
            // The percent is set even while the bar is hidden, and it is 0 when there is no
            // progress object.
            this.shopPriceTextProgressbar.setProgress(progressPercent);
            this.shopPriceTextProgressbar.setVisibility(progressBarVisibility);
            ViewBindingUtils.setProgressColor(this.shopPriceTextProgressbar, progressProgressColor,
                ViewDataBinding.getColorFromResource(this.shopPriceTextProgressbar, R.color.halo_trade_action_color));
            this.shopTitleText.setVisibility(titleContentVisibility);
            // The lead time and fee lists are passed on as they are, including null when there is
            // no delivery object.
            this.shopTitleText.setContents(deliveryLeadtime);
            this.shopPriceFlag.setVisibility(priceContentVisibility);
            this.shopPriceFlag.setContents(deliveryFee);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs on every dirty bit, so the box always mirrors isChecked.
            // CompoundButtonBindingAdapter.setChecked writes only when the state differs, which
            // keeps the write-back through checkedChangeListener from coming round again.
            CompoundButtonBindingAdapter.setChecked(this.shopCheckbox, cartShopViewModelIsCheckedGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The inverse listener is a fixed field, so it is attached only on a full rebind.
            // setListeners wraps it so that each user toggle calls onChange and copies the state
            // into isChecked.
            CompoundButtonBindingAdapter.setListeners(this.shopCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
        }
    }

    /**
     * Forwards clicks on the shop container to onClickShop on the model last passed to setValue.
     */
    public static class ShopClickListener implements android.view.View.OnClickListener{
        public CartShopViewModel value;
        public ShopClickListener setValue(CartShopViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickShop(arg0);
        }
    }
    /**
     * Forwards clicks on activityText to onClickShopVoucher on the current model.
     */
    public static class VoucherClickListener implements android.view.View.OnClickListener{
        public CartShopViewModel value;
        public VoucherClickListener setValue(CartShopViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickShopVoucher(arg0);
        }
    }
    /**
     * Forwards clicks on the shop check box to onClickCbShop. This runs in addition to the
     * checked-change listener that writes isChecked back.
     */
    public static class ShopCheckClickListener implements android.view.View.OnClickListener{
        public CartShopViewModel value;
        public ShopCheckClickListener setValue(CartShopViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickCbShop(arg0);
        }
    }
}
