/*
 * Binds a shop header row in the cart. renderView first runs the base binding, then gives the view
 * model the SDK engine as its cart data manager. It swaps the checkbox drawable when the checkbox
 * is disabled, sends exposure and store-promo tracking, and sizes and loads the shop logo.
 * loadShopLogo and trackShopInfo read the holder's viewModel field and binding, so renderView
 * calls them only after super.renderView.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import android.view.ViewGroup;

import com.alibaba.android.halo.global.trade.cart.data.CartDataManager;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartShopViewModel;
import com.alibaba.global.util.TrackParams;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.CartShopBinding;
import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.cart.util.NullCheckUtils;

import java.util.HashMap;
import java.util.Map;

public class CartShopNativeVH extends BaseCartVH<CartShopBinding, CartShopViewModel> {

    public CartShopNativeVH(CartShopBinding binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    // The logo URL ends with "-<width>-<height>.<ext>"; the width is scaled to the fixed logo height.
    public final void loadShopLogo(String imgUrl) {
        // A null or blank URL returns at once, so the image view keeps whatever size and image it
        // already had.
        if (NullCheckUtils.isBlank(imgUrl)) {
            return;
        }
        try {
            int endIndex = imgUrl.lastIndexOf(".");
            int startIndex = imgUrl.lastIndexOf("-");
            // For "a-120-60.png", startIndex is the last '-' and endIndex is the '.', so the
            // height text is "60". The width text, between the previous '-' and startIndex, is
            // "120".
            String oriHeightStr = imgUrl.substring(startIndex + 1, endIndex);
            String oriWidthStr = imgUrl.substring(imgUrl.substring(0, startIndex).lastIndexOf("-") + 1, startIndex);
            int height = getContext().getResources().getDimensionPixelOffset(R.dimen.halo_trade_shop_logo);
            // Keeps the aspect ratio at the fixed height. With a logo dimen of 30 px, 120 * 30 /
            // 60 gives a width of 60 px, and integer division drops any remainder.
            int width = Integer.parseInt(oriWidthStr) * height / Integer.parseInt(oriHeightStr);
            ViewGroup.LayoutParams lp = binding.shopImageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            binding.shopImageView.setImageUrl(imgUrl);
        } catch (Exception e) {
            // A URL with no '-' or '.', with non-numeric parts, or with a height of "0" throws
            // before the layout params or image are touched. The error is only printed and no logo
            // is loaded.
            e.printStackTrace();
        }
    }


    @Override
    public void renderView(CartShopViewModel viewModel) {
        super.renderView(viewModel);

        // The engine is cast to CartDataManager, so an engine of any other type throws
        // ClassCastException here.
        viewModel.setCartDataManager((CartDataManager) getSdk().getEngine());
        // Only the disabled case sets a drawable; an enabled checkbox keeps whatever drawable the
        // binding already holds.
        if (!this.viewModel.getCheckBox().isEnable()) {
            binding.shopCheckbox.setButtonDrawable(R.drawable.cart_trade_check_box_button);
        }
        // The voucher exposure, tagged with spmc "seller" and spmd "voucher", is sent only when
        // the view model has a button.
        if (this.viewModel.getButton() != null) {
            TrackParams params = new TrackParams();
            params.put("spmc","seller");
            params.put("spmd","voucher");
            CartTrackUtils.sendExposure("Singleprompt",params);
        }

        trackShopInfo();

        loadShopLogo(this.viewModel.getLogo());

        if (this.viewModel.getButton() != null) {
            CartTrackUtils.sendExposure("Singleprompt",new TrackParams());
        }





    }

    /**
     * Builds a fresh map of the view model's biz type and sub type and reports it as a store-promo
     * show event through a newly created tracker.
     */
    public final void trackShopInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("BIZTYPE", viewModel.getBizType());
        map.put("SUBTYPE", viewModel.getSubType());
        CartTrackerFactory.create().showStorePromo(map);
    }
}
