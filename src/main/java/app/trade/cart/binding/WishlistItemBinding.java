/*
 * Binds a WishlistItemViewModel to one wishlist cell: image, title, SKU text, current price,
 * original price, promotion ratio and a click handler on the root. setViewModel and invalidateAll
 * mark it dirty and request a rebind. executeBindings then takes and clears the flags, reads the
 * model and its SKU and price objects, and writes each text. Each of the four optional texts
 * becomes INVISIBLE when NullCheckUtils.isBlank reports it blank, so the cell layout keeps its
 * space.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alibaba.android.halo.global.trade.cart.impl.ItemPrice;
import com.alibaba.android.halo.global.trade.cart.impl.ItemSku;
import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistItemViewModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;
import app.cart.util.NullCheckUtils;

public class WishlistItemBinding extends BaseWishlistItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * One listener instance is reused across rebinds and only re-pointed at the current model.
     */
    public WishlistItemClickListener clickHandler;

    static {
        // Untagged views mapped to slots: the icons layout to 7 and the original-price layout to
        // 8.
        sViewsWithIds.put(R.id.layout_halo_trade_wish_item_icons, 7);
        sViewsWithIds.put(R.id.view_halo_trade_wish_price_origin, 8);
    }

    // runtime
    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so a setViewModel arriving mid-pass is
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WishlistItemViewModel viewModel = this.viewModel;

        WishlistItemClickListener fClickRootViewListener = null;
        java.lang.String fItemImg = null;
        java.lang.String fItemTitle = null;
        java.lang.String fItemSkuSkuText = null;
        java.lang.String fItemPricePromotionRatio = null;
        java.lang.String fItemPriceCurrentPrice = null;
        java.lang.String fItemPriceOriginPrice = null;
        ItemSku fItemSku = null;
        ItemPrice fItemPrice = null;
        int fSkuTextViewVisibility = 0;
        int fPromotionRatioViewVisibility = 0;
        int fCurrentPriceViewVisibility = 0;
        int fOriginPriceViewVisibility = 0;

        // Bit 0x1 comes from setViewModel and 0x2 from invalidateAll. Either one rebinds
        // everything.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, the image, texts and listener stay null, and the root's click
            // listener is cleared.
            if (viewModel != null) {
                // read viewModel.getImg
                fItemImg = viewModel.getImg();
                // read viewModel.getItemSku
                fItemSku = viewModel.getItemSku();
                // read viewModel.getItemPrice
                fItemPrice = viewModel.getItemPrice();
                // read viewModel.getTitle
                fItemTitle = viewModel.getTitle();
                // read viewModel::onClickRootView
                fClickRootViewListener = ((this.clickHandler == null) ? (this.clickHandler = new WishlistItemClickListener()) : this.clickHandler).setViewModel(viewModel);
            }
            // SKU text is read only when the model has a SKU object; otherwise it stays null.
            if (fItemSku != null) {
                // read viewModel.getItemSku.getSkuText
                fItemSkuSkuText = fItemSku.getSkuText();
            }
            // All three price texts are read only when the model has a price object; otherwise
            // they stay null.
            if (fItemPrice != null) {
                // read viewModel.getItemPrice.getPromotionRatio
                fItemPricePromotionRatio = fItemPrice.getPromotionRatio();
                // read viewModel.getItemPrice.getCurrentPrice
                fItemPriceCurrentPrice = fItemPrice.getCurrentPrice();
                // read viewModel.getItemPrice.getOriginPrice
                fItemPriceOriginPrice = fItemPrice.getOriginPrice();
            }

            // The four blank checks run on every full rebind and decide the visibilities below.
            boolean fTextUtilIsEmptyItemSkuSkuText = NullCheckUtils.isBlank(fItemSkuSkuText);
            boolean fTextUtilIsEmptyItemPricePromotionRatio = NullCheckUtils.isBlank(fItemPricePromotionRatio);
            boolean fTextUtilIsEmptyItemPriceCurrentPrice = NullCheckUtils.isBlank(fItemPriceCurrentPrice);
            boolean fTextUtilIsEmptyItemPriceOriginPrice = NullCheckUtils.isBlank(fItemPriceOriginPrice);
            // Each text gets a pair of bits that records its branch: SKU 0x100/0x200, ratio
            // 0x40/0x80, current price 0x10/0x20, original price 0x4/0x8.
            if ((dirtyFlags & 0x3L) != 0) {
                if (fTextUtilIsEmptyItemSkuSkuText) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (fTextUtilIsEmptyItemPricePromotionRatio) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (fTextUtilIsEmptyItemPriceCurrentPrice) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (fTextUtilIsEmptyItemPriceOriginPrice) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // empty texts keep their space but are hidden
            fCurrentPriceViewVisibility = fTextUtilIsEmptyItemPriceCurrentPrice ? View.INVISIBLE : View.VISIBLE;
            // Example: current price "12.00" with an original price isBlank reports blank gives
            // the current price VISIBLE and the original price INVISIBLE, while both keep their
            // space.
            fPromotionRatioViewVisibility = fTextUtilIsEmptyItemPricePromotionRatio ? View.INVISIBLE : View.VISIBLE;
            fSkuTextViewVisibility = fTextUtilIsEmptyItemSkuSkuText ? View.INVISIBLE : View.VISIBLE;
            fOriginPriceViewVisibility = fTextUtilIsEmptyItemPriceOriginPrice ? View.INVISIBLE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Text is set even when the view is hidden, so a hidden view still holds the blank
            // value.
            TextViewBindingAdapter.setText(this.originPriceView, fItemPriceOriginPrice);
            this.originPriceView.setVisibility(fOriginPriceViewVisibility);
            TextViewBindingAdapter.setText(this.promotionRatioView, fItemPricePromotionRatio);
            this.promotionRatioView.setVisibility(fPromotionRatioViewVisibility);
            // An image url is passed through ViewBindingUtils even when it is null.
            ViewBindingUtils.loadImageUrl(this.imageView, fItemImg);
            // A null listener here clears any earlier click handler when there is no model.
            this.rootLayout.setOnClickListener(fClickRootViewListener);
            TextViewBindingAdapter.setText(this.currentPriceView, fItemPriceCurrentPrice);
            this.currentPriceView.setVisibility(fCurrentPriceViewVisibility);
            TextViewBindingAdapter.setText(this.skuTextView, fItemSkuSkuText);
            this.skuTextView.setVisibility(fSkuTextViewVisibility);
            TextViewBindingAdapter.setText(this.titleView, fItemTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards root clicks to the model last passed to setViewModel.
     */
    public static class WishlistItemClickListener implements android.view.View.OnClickListener {
        public WishlistItemViewModel value;

        public WishlistItemClickListener setViewModel(WishlistItemViewModel value) {
            this.value = value;
            // Returning null for a null model means no listener is attached instead of one with no
            // target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, since setViewModel returns
            // this only for a non-null model.
            this.value.onClickRootView(arg0);
        }
    }

    // dirty flag
    public long dirtyFlags = -1;

    /**
     * Replaces the flags with 0x2 and requests a rebind; the initial -1 already marks a pass as
     * pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only CartIds.LIMIT is accepted, as the item model; any other id returns false.
        if (CartIds.LIMIT == variableId) {
            setViewModel((WishlistItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit 0x1, so the rebind that follows reads it, then notifies
     * observers of LIMIT.
     */
    @Override
    public void setViewModel(WishlistItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }


    public WishlistItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 root, 1 image, 2 title, 3 SKU, 4 current price, 5 original price, 6
        // promotion ratio, 7 icons layout, 8 original-price layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public WishlistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed up in the argument order of BaseWishlistItemBinding's constructor, not
        // in slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TUrlImageView) bindings[1]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[8]);
        // Only the views written by executeBindings have their tags cleared; the root is then
        // retagged and the first full bind forced.
        this.originPriceView.setTag(null);
        this.promotionRatioView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.currentPriceView.setTag(null);
        this.skuTextView.setTag(null);
        this.titleView.setTag(null);


        this.setRootTag(root);
        invalidateAll();
    }

}
