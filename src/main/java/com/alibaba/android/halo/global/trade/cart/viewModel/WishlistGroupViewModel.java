/*
 * Builds a wishlist section from the component's children, wrapping each child tagged wishlistItem
 * in a WishlistItemViewModel in child order and skipping the rest. The list is built once in the
 * constructor, and a null or empty child list leaves it empty.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.taobao.android.ultron.common.model.IDMComponent;

import com.alibaba.fastjson.JSON;
import app.cart.util.NullCheckUtils;
import app.common.item.Floor;

import java.util.ArrayList;
import java.util.List;

public class WishlistGroupViewModel extends DMViewModel {

    public List<WishlistItemViewModel> wishItemList = new ArrayList<>();

    public WishlistGroupViewModel(IDMComponent component) {
        super(component);
        generateWishItemList(component.getChildren());
    }

    private void generateWishItemList(List<IDMComponent> children) {
        if (NullCheckUtils.isListEmpty(children)) {
            return;
        }
        for (IDMComponent component : children) {
            if ("wishlistItem".equals(component.getTag())) {
                wishItemList.add(new WishlistItemViewModel(component));
            }
        }
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public List<WishlistItemViewModel> getWishItemList() {
        return wishItemList;
    }

    public ActionButton getButton() {
        // Converts the button JSON on every call, so each call returns a new ActionButton.
        return JSON.toJavaObject(getFields().getJSONObject("button"), ActionButton.class);
    }

    @Override
    public boolean sameContent(Floor item) {
        // Always false, so this floor is never reported as having the same content as another.
        return false;
    }
}
