package com.alibaba.global.halo.cart.viewModel;

import lib.core.base.floor.content.FloorContent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.ActionButton;
import com.alibaba.global.halo.trade.ultron.ComponentTag;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the wishlist group from its component: only children tagged "wishlistItem" become items,
 * kept in child order, and any other child is skipped.
 */
public class WishlistGroupViewModel extends DMViewModel {

    public List<WishlistItemViewModel> wishItemList;
    /**
     * This initializer runs right after super(component) returns and before the constructor body,
     * so it is null when the fields have no "button" object.
     */
    public ActionButton button = generateActionButton();

    public WishlistGroupViewModel(IDMComponent component) {
        super(component);
        List<IDMComponent> children = component.getChildren();
        List<WishlistItemViewModel> wishlistItems = new ArrayList<>();
        for (IDMComponent child : children) {
            if (ComponentTag.WISH_ITEM.desc.equals(child.getTag())) {
                wishlistItems.add(new WishlistItemViewModel(child));
            }
        }
        setWishItemList(wishlistItems);
    }

    private ActionButton generateActionButton() {
        if(getFields().containsKey("button")) {
            JSONObject button = getFields().getJSONObject("button");
            if (button != null) {
                return new ActionButton(button);
            }
        }
        return null;
    }

    public ActionButton getButton() {
        // Retries the build on each call while no button exists, so a button present only later is
        // still picked up.
        if(null == button) {
            button = generateActionButton();
        }
        return button;
    }

    @Override
    public boolean sameContent(FloorContent content) {
        return false;
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public List<WishlistItemViewModel> getWishItemList() {
        return wishItemList;
    }

    public void setWishItemList(List<WishlistItemViewModel> wishItemList) {
        this.wishItemList = wishItemList;
    }
}
