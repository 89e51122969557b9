/*
 * Exposes one wishlist entry to its view. At construction, fastjson converts the component's
 * fields into a WishlistItem once, and every getter reads from that object. A click on the root
 * view posts an openUrl event carrying the item URL through the event handler, then records a
 * wishlist-item click with the cart tracker.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.view.View;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ItemOperate;
import com.alibaba.android.halo.global.trade.cart.impl.ItemPrice;
import com.alibaba.global.halo.cart.impl.ItemShop;
import com.alibaba.android.halo.global.trade.cart.impl.ItemSku;
import com.alibaba.android.halo.global.trade.cart.impl.WishlistItem;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackerFactory;
import com.alibaba.fastjson.JSON;
import app.event.TradeEvent;

public class WishlistItemViewModel extends DMViewModel {
    public WishlistItem item;

    public WishlistItemViewModel(IDMComponent data) {
        super(data);
        // The conversion happens only here, so later changes to the component's fields are not
        // seen by the getters unless a new view model is built.
        this.item = JSON.toJavaObject(getFields(), WishlistItem.class);
    }

    public String getImg() {
        return item.getImg();
    }

    public String getItemId() {
        return item.getItemId();
    }

    public ItemOperate getItemOperate() {
        // Builds a new ItemOperate around the item's operations on every call, so each caller gets
        // its own wrapper rather than a shared one.
        return new ItemOperate(item.getOperations());
    }

    public ItemPrice getItemPrice() {
        return item.getPrice();
    }

    public ItemShop getItemShop() {
        return item.getShop();
    }

    public ItemSku getItemSku() {
        return item.getSku();
    }

    public String getItemUrl() {
        return item.getItemUrl();
    }

    public String getPromotedIcon() {
        return item.getPromotedIcon();
    }

    public String getSellerId() {
        return item.getSellerId();
    }

    public String getSellerName() {
        return item.getSellerName();
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getWishlistItemId() {
        return item.getWishlistItemId();
    }

    public void onClickRootView(View v) {
        TradeEvent event = getEventHandler().createEvent();
        event.setEventKey("openUrl");
        event.setViewModel(this);
        // The URL is read through getItemUrl at click time and travels as the event's raw data for
        // the openUrl handler.
        event.withRawData(getItemUrl());
        getEventHandler().postEvent(event);

        {
            CartTrackerFactory.create().clickWishlistItem();
        }
    }
}
