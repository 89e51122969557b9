/*
 * Copies the "item" and "address" entries of the view model's halo config customizations into its
 * typed fields. Each entry is turned into a JSON string first, then parsed into ItemInfo or
 * SelectableItem with CartBaseModel.parseObject.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import androidx.annotation.Keep;

import app.config.online.JsonUtils;
import app.cart.model.CartBaseModel;
import app.common.trade.kit.binding.core.runtime.ViewModelBinding;
import app.delivery.model.ItemInfo;
import app.delivery.model.SelectableItem;

@Keep
public class ItemViewModel$$Binding implements ViewModelBinding {
    @Keep
    public ItemViewModel mViewModel;

    @Keep
    public ItemViewModel$$Binding(ItemViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    @Keep
    public void bindCustomization() {
        // bind the "item" customization to itemCustomization
        String itemCustomizationStr = JsonUtils.toJSONString(mViewModel.getHaloConfig()
                .getCustomizations()
                .get("item"));
        // bindCustomization must run before ItemViewModel.getShowModeText or getTitleLine, because
        // both read itemCustomization without a null check.
        mViewModel.itemCustomization = CartBaseModel.parseObject(itemCustomizationStr, ItemInfo.class);

        // bind the "address" customization to addressCustomization
        String addressCustomizationStr = JsonUtils.toJSONString(mViewModel.getHaloConfig()
                .getCustomizations()
                .get("address"));
        mViewModel.addressCustomization = CartBaseModel.parseObject(addressCustomizationStr, SelectableItem.class);
    }
}
