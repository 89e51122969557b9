/*
 * Binds one cart line item's view model to its row views. It reads title, price, SKU, stock tip,
 * presale and operation data from CartItemViewModel, turns blank or missing values into GONE,
 * picks normal or disabled colors, and pushes all of it into the views in executeBindings. A long
 * of dirty bits, guarded by synchronizing on this, records what changed: setViewModel,
 * invalidateAll and changes to the view model's isChecked field set bits and request a rebind, and
 * executeBindings takes and clears them. The checkbox is two-way: isChecked is observed to set the
 * box, and an inverse listener writes user toggles back into isChecked. Four click-listener
 * classes are created once, rebound to the current view model on each pass, and forward clicks to
 * it.
 */
package app.trade.cart.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.cart.util.NullCheckUtils;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.CartQuantity;
import com.alibaba.android.halo.global.trade.cart.impl.ItemOperate;
import com.alibaba.android.halo.global.trade.cart.impl.ItemPrice;
import com.alibaba.android.halo.global.trade.cart.impl.ItemSku;
import com.alibaba.android.halo.global.trade.cart.impl.Presale;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartItemViewModel;
import com.alibaba.android.halo.global.trade.cart.widget.AmountEditor;
import com.daimajia.swipe.SwipeLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CartItemBinding extends AbstractCartItemBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views found by id rather than by tag to their slots, 21 to 27, in the
     * bindings array. The 21 tagged views fill slots 0 to 20, giving the 28 slots passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.halo_cart_item, 21);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.v_trade_item_selectable_block, 22);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.container_halo_trade_item_price_quantity, 23);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.halo_cart_amount_text, 24);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.halo_trade_discount, 25);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.container_halo_trade_item_delivery_tags, 26);
        sViewsWithIds.put(com.taobao.tmoversea.android.R.id.container_presale_icons, 27);
    }

    /**
     * Cached listener instances, created on the first pass that has a view model and rebound on
     * later passes instead of being reallocated.
     */
    public TitleClickListener titleListener;
    public CheckboxClickListener checkboxListener;
    public WishListClickListener wishListListener;
    public DeleteClickListener deleteListener;
    /**
     * Inverse side of the checkbox binding: on a user toggle it copies the box state into
     * viewModel.isChecked, doing nothing when the view model or the field is null. Setting the
     * field fires onChangeChecked, which schedules a rebind that pushes the same value back;
     * CompoundButtonBindingAdapter.setChecked leaves the box alone when its state already matches,
     * so the round trip stops there.
     */
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean check = checkBox.isChecked();
            CartItemViewModel viewModel = CartItemBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<Boolean> chk = viewModel.isChecked;
                if ((chk != null)) {
                    chk.set(check);
                }
            }
        }
    };
    // bit 0: isChecked changed, bit 1: view model changed, bit 2: invalidate all
    public long dirtyFlags = -1L;

    /**
     * Resolves all 28 views from the inflated layout through mapBindings, then delegates to the
     * array constructor.
     */
    public CartItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 28, sIncludes, sViewsWithIds));
    }

    /**
     * Hands the views to the superclass by fixed array index, with 1 as the number of observed
     * fields (isChecked, local id 0). The index order must match sViewsWithIds and the layout's
     * tags.
     */
    public CartItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[19]
                , (RelativeLayout) bindings[23]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[27]
                , (AmountEditor) bindings[14]
                , (TextView) bindings[24]
                , (RelativeLayout) bindings[21]
                , (CheckBox) bindings[5]
                , (TUrlImageView) bindings[7]
                , (SwipeLayout) bindings[0]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[20]
                , (TextView) bindings[13]
                , (TextView) bindings[18]
                , (View) bindings[3]
                , (View) bindings[4]
                , (RelativeLayout) bindings[22]
        );
        // Clears the tags the layout used to locate each view, leaving each view's tag slot free.
        this.iconContainer.setTag(null);
        this.quantityContainer.setTag(null);
        this.amountEditor.setTag(null);
        this.checkBox.setTag(null);
        this.itemImage.setTag(null);
        this.swipeLayout.setTag(null);
        this.detailContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.originalPriceText.setTag(null);
        this.quantityText.setTag(null);
        this.badgeText.setTag(null);
        this.deleteIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.shopIcon.setTag(null);
        this.promotionText.setTag(null);
        this.shippingText.setTag(null);
        this.couponText.setTag(null);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(view);
        // Replaces the all-bits -1 start value with the invalidate-all bit alone and schedules the
        // first full bind, which also attaches the checkbox listeners.
        invalidateAll();
    }

    /**
     * Called when the observed isChecked field changes. Only a whole-value notification (BR._all)
     * marks bit 0 and returns true, so the base class requests a rebind; any other field id is
     * ignored.
     */
    public final boolean onChangeChecked(ObservableField<Boolean> checked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only registration, made by updateRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeChecked((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags under the lock, so a change that arrives while views are
        // updated sets fresh bits and triggers another pass instead of being lost. The local
        // shadows the field, and later ORs touch only this copy.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CartItemViewModel cartItemViewModel = this.viewModel;
        // Defaults that views receive when the view model is null; the visibilities below are
        // still derived from these nulls.
        CheckboxClickListener cartItemHandleIconClickAndroidViewView = null;
        boolean cartItemViewModelIsRestriction = false;
        boolean itemDisabled = false;
        String cartItemStockTipText = null;
        String cartItemViewModelGetInvalidTip = null;
        String cartPresaleTitleColor = null;
        String cartItemSkuFeatureString = null;
        boolean cartItemViewModelGetCartCheckBoxEnable = false;
        String cartItemSkuTextString = null;
        int cartItemStockTipVisible = 0;
        int originPriceVisible = 0;
        int currentPriceVisible = 0;
        int promotionVisible = 0;
        int skuVisible = 0;
        int featureVisible = 0;
        String cartPresaleTitleText = null;
        int cartItemInvalidVisible = 0;
        boolean cartCheckBoxIsChecked = false;
        WishListClickListener cartItemHandleWishlistClickAndroidViewView = null;
        boolean cartItemIsRestriction1 = false;
        CartQuantity cartItemCartNum = null;
        String cartItemPriceSubPromotionText = null;
        String cartCheckBoxBackgroundColor = null;
        int amountEditorVisible = 0;
        String cartItemPriceOriginPrice = null;
        int checkBoxVisible = 0;
        int wishlistVisible = 0;
        String cartItemImage = null;
        Drawable cartItemGetPromotedIcon = null;
        String cartItemViewModelGetTitle = null;
        int titleLines = 0;
        int deleteVisible = 0;
        String cartItemGetStockTipColor = null;
        int invalidTipVisible = 0;
        String cartItemPriceCurrentPrice = null;
        DeleteClickListener cartItemHandleDeleteWishlistAndroidViewView = null;
        String recommendViewModelKey = null;
        TitleClickListener cartItemHandleTitleClickAndroidViewView = null;

        // Any of the three bits leads here. The inner block for bits 1 and 2 recomputes every
        // value derived from the view model, while a change to bit 0 alone refreshes only the
        // checked state.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                ItemOperate cartItemOperate = null;
                ProfitTag cartItemStockTip = null;
                Boolean cartItemIsValid = null;
                Presale cartItemGetPresale = null;
                ItemPrice cartItemCartPrice = null;
                ItemSku cartItemSku = null;
                CartCheckBox cartItemCartCheckBox = null;
                // Each listener is created once and rebound to the current view model; bind
                // returns the listener itself because the view model is non-null here.
                if (cartItemViewModel != null) {
                    TitleClickListener oldCartItemHandleTitleClickAndroidViewView = titleListener;
                    if (titleListener == null) {
                        oldCartItemHandleTitleClickAndroidViewView = new TitleClickListener();
                        titleListener = oldCartItemHandleTitleClickAndroidViewView;
                    }
                    cartItemHandleTitleClickAndroidViewView = oldCartItemHandleTitleClickAndroidViewView.bind(cartItemViewModel);
                    cartItemOperate = cartItemViewModel.getItemOperate();

                    CheckboxClickListener oldCartItemHandleIconClickAndroidViewView = checkboxListener;
                    if (checkboxListener == null) {
                        oldCartItemHandleIconClickAndroidViewView = new CheckboxClickListener();
                        checkboxListener = oldCartItemHandleIconClickAndroidViewView;
                    }
                    cartItemHandleIconClickAndroidViewView = oldCartItemHandleIconClickAndroidViewView.bind(cartItemViewModel);
                    cartItemStockTip = cartItemViewModel.getStockTip();

                    WishListClickListener oldCartItemHandleWishlistClickAndroidViewView = wishListListener;
                    if (wishListListener == null) {
                        oldCartItemHandleWishlistClickAndroidViewView = new WishListClickListener();
                        wishListListener = oldCartItemHandleWishlistClickAndroidViewView;
                    }
                    cartItemHandleWishlistClickAndroidViewView = oldCartItemHandleWishlistClickAndroidViewView.bind(cartItemViewModel);
                    cartItemViewModelGetInvalidTip = cartItemViewModel.getInvalidTip();
                    cartItemViewModelGetTitle = cartItemViewModel.getTitle();
                    cartItemCartNum = cartItemViewModel.getCartQuantity();

                    DeleteClickListener oldCartItemHandleDeleteWishlistAndroidViewView = deleteListener;
                    if (deleteListener == null) {
                        oldCartItemHandleDeleteWishlistAndroidViewView = new DeleteClickListener();
                        deleteListener = oldCartItemHandleDeleteWishlistAndroidViewView;
                    }
                    cartItemHandleDeleteWishlistAndroidViewView = oldCartItemHandleDeleteWishlistAndroidViewView.bind(cartItemViewModel);
                    // isRestriction is read into two locals: this one drives the detail container,
                    // and the later one drives the disabled colors.
                    cartItemIsRestriction1 = cartItemViewModel.isRestriction();
                    cartItemIsValid = cartItemViewModel.isValid();
                    cartItemGetPresale = cartItemViewModel.getPresale();
                    titleLines = cartItemViewModel.getTitleLines();
                    recommendViewModelKey = cartItemViewModel.getKey();
                    cartItemImage = cartItemViewModel.getImage();
                    cartItemGetPromotedIcon = cartItemViewModel.getPromotedIconDrawable();
                    cartItemViewModelIsRestriction = cartItemViewModel.isRestriction();
                    cartItemCartPrice = cartItemViewModel.getCartPrice();
                    cartItemSku = cartItemViewModel.getSku();
                    cartItemCartCheckBox = cartItemViewModel.getCartCheckBox();
                    cartCheckBoxBackgroundColor = cartItemViewModel.getBackgroundColor();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // Bit 0x8000000000 marks a non-restricted item and is read further down, where
                    // validity alone then decides the detail container.
                    if (cartItemIsRestriction1) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemViewModelIsRestriction) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }

                boolean supportWishlist = false;
                boolean supportDelete = false;
                // A missing ItemOperate leaves both flags false, which hides the wishlist and
                // delete icons.
                if (cartItemOperate != null) {
                    supportWishlist = cartItemOperate.supportWishlist();
                    supportDelete = cartItemOperate.supportDelete();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (supportWishlist) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (supportDelete) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                if (cartItemStockTip != null) {
                    cartItemGetStockTipColor = cartItemStockTip.getColor();
                    cartItemStockTipText = cartItemStockTip.getText();
                }
                boolean cartItemViewModelGetInvalidTipIsBlank = NullCheckUtils.isBlank(cartItemViewModelGetInvalidTip);
                boolean cartItemViewModelGetCartNumIsNull = NullCheckUtils.isNull(cartItemCartNum);
                // safeUnbox turns a null isValid into false. An item with no validity flag is
                // therefore treated as invalid: its checkbox is hidden and it gets disabled
                // styling.
                boolean cartItemIsValid1 = ViewDataBinding.safeUnbox(cartItemIsValid);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemViewModelGetInvalidTipIsBlank) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemViewModelGetCartNumIsNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemIsValid1) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                Presale.TitleBean cartPresaleTitle = null;
                if (cartItemGetPresale != null) {
                    cartPresaleTitle = cartItemGetPresale.getTitle();
                }
                if (cartItemCartPrice != null) {
                    cartItemPriceOriginPrice = cartItemCartPrice.getOriginPrice();
                    cartItemPriceCurrentPrice = cartItemCartPrice.getCurrentPrice();
                    cartItemPriceSubPromotionText = cartItemCartPrice.getPromotion();
                }
                if (cartItemSku != null) {
                    cartItemSkuTextString = cartItemSku.getSkuText();
                    cartItemSkuFeatureString = cartItemSku.getFeatureText();
                }
                // With no CartCheckBox the checkbox is disabled.
                cartItemViewModelGetCartCheckBoxEnable = cartItemCartCheckBox != null ? cartItemCartCheckBox.isEnable() : false;
                wishlistVisible = supportWishlist ? View.VISIBLE : View.GONE;
                deleteVisible = supportDelete ? View.VISIBLE : View.GONE;
                boolean cartItemStockTipTextIsBlank = NullCheckUtils.isBlank(cartItemStockTipText);
                invalidTipVisible = cartItemViewModelGetInvalidTipIsBlank ? View.GONE : View.VISIBLE;
                // The quantity editor is hidden when NullCheckUtils.isNull reports the cart
                // quantity as null.
                amountEditorVisible = cartItemViewModelGetCartNumIsNull ? View.GONE : View.VISIBLE;
                checkBoxVisible = cartItemIsValid1 ? View.VISIBLE : View.GONE;
                // At this point itemDisabled reflects validity only; it feeds
                // cartItemInvalidVisible before the restriction check further down widens it.
                itemDisabled = !cartItemIsValid1;
                boolean cartItemPriceOriginPriceIsBlank = NullCheckUtils.isBlank(cartItemPriceOriginPrice);
                boolean cartItemPriceCurrentPriceIsBlank = NullCheckUtils.isBlank(cartItemPriceCurrentPrice);
                boolean cartItemPriceSubPromotionTextIsBlank = NullCheckUtils.isBlank(cartItemPriceSubPromotionText);
                boolean cartItemSkuTextStringIsBlank = NullCheckUtils.isBlank(cartItemSkuTextString);
                boolean cartItemSkuFeatureStringIsBlank = NullCheckUtils.isBlank(cartItemSkuFeatureString);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemStockTipTextIsBlank) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemDisabled) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemPriceOriginPriceIsBlank) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemPriceCurrentPriceIsBlank) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemPriceSubPromotionTextIsBlank) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemSkuTextStringIsBlank) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cartItemSkuFeatureStringIsBlank) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if (cartPresaleTitle != null) {
                    cartPresaleTitleText = cartPresaleTitle.getText();
                    cartPresaleTitleColor = cartPresaleTitle.getColor();
                }
                cartItemStockTipVisible = cartItemStockTipTextIsBlank ? View.GONE : View.VISIBLE;
                // Uses validity alone: a valid but restricted item keeps this GONE even though it
                // gets the disabled colors.
                cartItemInvalidVisible = itemDisabled ? View.VISIBLE : View.GONE;
                originPriceVisible = cartItemPriceOriginPriceIsBlank ? View.GONE : View.VISIBLE;
                currentPriceVisible = cartItemPriceCurrentPriceIsBlank ? View.GONE : View.VISIBLE;
                promotionVisible = cartItemPriceSubPromotionTextIsBlank ? View.GONE : View.VISIBLE;
                skuVisible = cartItemSkuTextStringIsBlank ? View.GONE : View.VISIBLE;
                featureVisible = cartItemSkuFeatureStringIsBlank ? View.GONE : View.VISIBLE;
            }

            // Runs for any dirty bit. Registering isChecked as local field 0 makes later changes
            // to it call onFieldChange. A new view model's field moves the registration, and null
            // removes it.
            ObservableField<Boolean> cartItemViewModelCheckChecked = cartItemViewModel != null ? cartItemViewModel.isChecked : null;
            updateRegistration(0, cartItemViewModelCheckChecked);
            // A null field or a null value unboxes to unchecked.
            cartCheckBoxIsChecked = ViewDataBinding.safeUnbox(cartItemViewModelCheckChecked != null ? cartItemViewModelCheckChecked.get() : null);
        }

        // an invalid or restricted item is shown with the disabled colors
        int titleTextColor = 0;
        int currentPriceTextColor = 0;
        int originPriceTextColor = 0;
        int skuTextColor = 0;
        int promotionTextColor = 0;
        // itemDisabled is widened to cover restricted items before colors are picked. Example:
        // isValid true and isRestriction true give disabled colors for title, current price,
        // original price, SKU and promotion.
        if ((dirtyFlags & 0x6L) != 0) {
            if (cartItemViewModelIsRestriction) {
                itemDisabled = true;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemDisabled) {
                    dirtyFlags |= 0x1000L | 0x4000L | 0x400000L | 0x4000000000L | 0x40000000000L;
                } else {
                    dirtyFlags |= 0x800L | 0x2000L | 0x200000L | 0x2000000000L | 0x20000000000L;
                }
            }
            // getColorFromResource resolves the color through the given view's context, so the
            // choice of view does not change the result.
            titleTextColor = ViewDataBinding.getColorFromResource(this.badgeText,
                    itemDisabled ? com.taobao.tmoversea.android.R.color.halo_trade_item_disable_title
                    : com.taobao.tmoversea.android.R.color.halo_trade_txt_black);
            if (itemDisabled) {
                currentPriceTextColor = ViewDataBinding.getColorFromResource(this.titleText, com.taobao.tmoversea.android.R.color.halo_trade_item_disable_current_price);
            } else {
                currentPriceTextColor = ViewDataBinding.getColorFromResource(this.titleText, com.taobao.tmoversea.android.R.color.halo_trade_theme_color);
            }
            originPriceTextColor = itemDisabled
                    ? ViewDataBinding.getColorFromResource(this.subtitleText, com.taobao.tmoversea.android.R.color.halo_trade_item_disable_origin_price)
                    : ViewDataBinding.getColorFromResource(this.subtitleText, com.taobao.tmoversea.android.R.color.halo_trade_txt_gray);
            if (itemDisabled) {
                skuTextColor = ViewDataBinding.getColorFromResource(this.originalPriceText, com.taobao.tmoversea.android.R.color.halo_trade_item_disable_sku);
            } else {
                skuTextColor = ViewDataBinding.getColorFromResource(this.originalPriceText, com.taobao.tmoversea.android.R.color.halo_trade_txt_gray);
            }
            if (itemDisabled) {
                promotionTextColor = ViewDataBinding.getColorFromResource(this.priceText, com.taobao.tmoversea.android.R.color.halo_trade_item_disable_promotion_ratio);
            } else {
                promotionTextColor = ViewDataBinding.getColorFromResource(this.priceText, com.taobao.tmoversea.android.R.color.halo_trade_txt_secondary_black);
            }
        }

        boolean showDetailContainer = false;
        // The bit is set only for a non-restricted item, so this reads validity: an invalid item
        // shows the detail container. The check is skipped on checked-only passes, when the
        // container is not updated.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            showDetailContainer = !ViewDataBinding.safeUnbox(cartItemViewModel != null ? cartItemViewModel.isValid() : null);
        }
        int detailContainerVisible = 0;
        if ((dirtyFlags & 0x6L) != 0) {
            // A restricted item shows the container regardless of validity. Example: restricted
            // true gives VISIBLE; restricted false with valid true gives GONE.
            if (cartItemIsRestriction1) {
                showDetailContainer = true;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showDetailContainer) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            detailContainerVisible = showDetailContainer ? View.VISIBLE : View.GONE;
        }

        // Applied only when the view model changed or everything was invalidated. Views map to
        // content by position: titleText shows the current price, subtitleText the original price,
        // priceText the promotion, originalPriceText the SKU text, quantityText the feature text
        // and badgeText the title.
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconContainer.setVisibility(invalidTipVisible);
            // Each view is tagged with the item key through ViewBindingUtils.
            ViewBindingUtils.setContentDescriptionWithId(this.quantityContainer, recommendViewModelKey);
            ViewBindingUtils.setContentDescriptionWithId(this.amountEditor, recommendViewModelKey);
            this.amountEditor.setVisibility(amountEditorVisible);
            this.amountEditor.setAmount(cartItemCartNum);
            ViewBindingUtils.setContentDescriptionWithId(this.checkBox, recommendViewModelKey);
            this.checkBox.setEnabled(cartItemViewModelGetCartCheckBoxEnable);
            // With no view model the listener is null, which removes the click handler.
            this.checkBox.setOnClickListener(cartItemHandleIconClickAndroidViewView);
            this.checkBox.setVisibility(checkBoxVisible);
            ViewBindingUtils.setContentDescriptionWithId(this.itemImage, recommendViewModelKey);
            ViewBindingUtils.loadImageUrl(this.itemImage, cartItemImage);
            ViewBindingUtils.setViewBackground(this.itemImage, cartCheckBoxBackgroundColor, 0);
            ViewBindingUtils.setContentDescriptionWithId(this.swipeLayout, recommendViewModelKey);
            this.detailContainer.setVisibility(detailContainerVisible);
            TextViewBindingAdapter.setText(this.titleText, cartItemPriceCurrentPrice);
            this.titleText.setTextColor(currentPriceTextColor);
            this.titleText.setVisibility(currentPriceVisible);
            TextViewBindingAdapter.setText(this.subtitleText, cartItemPriceOriginPrice);
            this.subtitleText.setTextColor(originPriceTextColor);
            this.subtitleText.setVisibility(originPriceVisible);
            TextViewBindingAdapter.setText(this.priceText, cartItemPriceSubPromotionText);
            this.priceText.setTextColor(promotionTextColor);
            this.priceText.setVisibility(promotionVisible);
            this.originalPriceText.setOnClickListener(cartItemHandleTitleClickAndroidViewView);
            TextViewBindingAdapter.setText(this.originalPriceText, cartItemSkuTextString);
            this.originalPriceText.setTextColor(skuTextColor);
            this.originalPriceText.setVisibility(skuVisible);
            // originalPriceText, quantityText and badgeText share one title click listener.
            this.quantityText.setOnClickListener(cartItemHandleTitleClickAndroidViewView);
            TextViewBindingAdapter.setText(this.quantityText, cartItemSkuFeatureString);
            this.quantityText.setVisibility(featureVisible);
            ViewBindingUtils.setContentDescriptionWithId(this.badgeText, recommendViewModelKey);
            TextViewBindingAdapter.setDrawableLeft(this.badgeText, cartItemGetPromotedIcon);
            this.badgeText.setLines(titleLines);
            this.badgeText.setOnClickListener(cartItemHandleTitleClickAndroidViewView);
            TextViewBindingAdapter.setText(this.badgeText, cartItemViewModelGetTitle);
            this.badgeText.setTextColor(titleTextColor);
            this.deleteIcon.setVisibility(cartItemInvalidVisible);
            ViewBindingUtils.setContentDescriptionWithId(this.favoriteIcon, recommendViewModelKey);
            // favoriteIcon carries the delete action and the delete visibility; shopIcon carries
            // the wishlist action.
            this.favoriteIcon.setOnClickListener(cartItemHandleDeleteWishlistAndroidViewView);
            this.favoriteIcon.setVisibility(deleteVisible);
            ViewBindingUtils.setContentDescriptionWithId(this.shopIcon, recommendViewModelKey);
            this.shopIcon.setOnClickListener(cartItemHandleWishlistClickAndroidViewView);
            this.shopIcon.setVisibility(wishlistVisible);
            TextViewBindingAdapter.setText(this.promotionText, cartItemViewModelGetInvalidTip);
            TextViewBindingAdapter.setText(this.shippingText, cartItemStockTipText);
            this.shippingText.setVisibility(cartItemStockTipVisible);
            TextView stockTipView = this.shippingText;
            // The stock tip color comes from the tip's color string, with the resolved error color
            // passed as the extra argument; the presale title below passes 0 there instead.
            ViewBindingUtils.setTextColor(stockTipView, cartItemGetStockTipColor,
                    ViewDataBinding.getColorFromResource(stockTipView, com.taobao.tmoversea.android.R.color.halo_trade_error_color));
            TextViewBindingAdapter.setText(this.couponText, cartPresaleTitleText);
            ViewBindingUtils.setTextColor(this.couponText, cartPresaleTitleColor, 0);
            ViewBindingUtils.setViewBackground(this.topDivider, cartCheckBoxBackgroundColor, 0);
            ViewBindingUtils.setViewBackground(this.bottomDivider, cartCheckBoxBackgroundColor, 0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass, including checked-only ones, so the box follows isChecked.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, cartCheckBoxIsChecked);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on the invalidate-all pass, so the inverse listener is set once and
            // not on every view-model change.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
        }
    }

    /**
     * Assigns bit 2 instead of OR-ing it, so pending bits 0 and 1 are replaced. Bit 2 alone makes
     * every block gated on bits 0 to 2 in executeBindings run.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any change until executeBindings clears the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; for any other id nothing is stored and false is returned.
        if (BR.viewModel == variableId) {
            setViewModel((CartItemViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model before setting bit 1, so the rebind it requests reads the new one.
     * notifyPropertyChanged tells observers of this binding that the variable changed.
     */
    public void setViewModel(CartItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards title-area clicks to onClickTitle of the view model it was last bound to.
     */
    public static class TitleClickListener implements View.OnClickListener {
        public CartItemViewModel viewModel;
        /**
         * Rebinding replaces the target; a null view model yields a null listener, so the view
         * gets no click handler.
         */
        public TitleClickListener bind(CartItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClickTitle(view);
        }
    }
    /**
     * Forwards checkbox clicks to onClickItemCheckbox. This runs alongside the inverse checked
     * listener that updates isChecked.
     */
    public static class CheckboxClickListener implements View.OnClickListener {
        public CartItemViewModel viewModel;
        public CheckboxClickListener bind(CartItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClickItemCheckbox(view);
        }
    }
    /**
     * Forwards clicks on the wishlist icon, shopIcon, to onClickWishList.
     */
    public static class WishListClickListener implements View.OnClickListener {
        public CartItemViewModel viewModel;
        public WishListClickListener bind(CartItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClickWishList(view);
        }
    }
    /**
     * Forwards clicks on favoriteIcon to onClickDelete.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        public CartItemViewModel viewModel;
        public DeleteClickListener bind(CartItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClickDelete(view);
        }
    }
}
