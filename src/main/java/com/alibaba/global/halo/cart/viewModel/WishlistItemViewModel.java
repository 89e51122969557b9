/*
 * Item view model for one wishlist entry. It reads plain strings such as image, title, seller and
 * URLs straight from the component's fields. It wraps the nested "shop", "sku", "price" and
 * "operations" entries in their own helper objects. A field initializer builds each helper once,
 * and its getter rebuilds it lazily whenever it is still null.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.ItemOperate;
import com.alibaba.global.halo.cart.impl.ItemPrice;
import com.alibaba.global.halo.cart.impl.ItemShop;
import com.alibaba.global.halo.cart.impl.ItemSku;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class WishlistItemViewModel extends DMViewModel {
    /**
     * These initializers run after super(component) returns and before the constructor body, so
     * getFields() already reflects the component. A missing or null entry leaves the field null.
     */
    public ItemShop itemShop = generateItemShop();
    public ItemSku itemSku = generateItemSku();
    public ItemPrice itemPrice = generateItemPrice();
    public ItemOperate itemOperate = generateItemOperates();

    public WishlistItemViewModel(IDMComponent component) {
        super(component);
    }

    /**
     * Reads "operations" as a JSON array, while the other three helpers read JSON objects. Returns
     * null when the key is absent or maps to null.
     */
    private ItemOperate generateItemOperates() {
        if (getFields().containsKey("operations")) {
            JSONArray operations = getFields().getJSONArray("operations");
            if (operations != null) {
                return new ItemOperate(operations);
            }
        }
        return null;
    }

    private ItemPrice generateItemPrice() {
        if (getFields().containsKey("price")) {
            JSONObject price = getFields().getJSONObject("price");
            if (price != null) {
                return new ItemPrice(price);
            }
        }
        return null;
    }

    private ItemShop generateItemShop() {
        if (getFields().containsKey("shop")) {
            JSONObject shop = getFields().getJSONObject("shop");
            if (shop != null) {
                return new ItemShop(shop);
            }
        }
        return null;
    }

    private ItemSku generateItemSku() {
        if (getFields().containsKey("sku")) {
            JSONObject sku = getFields().getJSONObject("sku");
            if (sku != null) {
                return new ItemSku(sku);
            }
        }
        return null;
    }

    /**
     * Plain field reads: each returns whatever getString gives for its key, with no caching.
     */
    public String getImg() {
        return getString("img");
    }

    public String getItemId() {
        return getString("itemId");
    }

    public ItemOperate getItemOperate() {
        // A null here means the earlier build found nothing, so each call repeats the lookup until
        // the fields hold operations.
        if (itemOperate == null) {
            itemOperate = generateItemOperates();
        }
        return itemOperate;
    }

    public ItemPrice getItemPrice() {
        if (itemPrice == null) {
            itemPrice = generateItemPrice();
        }
        return itemPrice;
    }

    public ItemShop getItemShop() {
        if (itemShop == null) {
            itemShop = generateItemShop();
        }
        return itemShop;
    }

    public ItemSku getItemSku() {
        if (itemSku == null) {
            itemSku = generateItemSku();
        }
        return itemSku;
    }

    public String getItemUrl() {
        return getString("itemUrl");
    }

    public String getPromotedIcon() {
        return getString("promotedIcon");
    }

    public String getSellerId() {
        return getString("sellerId");
    }

    public String getSellerName() {
        return getString("sellerName");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getWishlistItemId() {
        return getString("wishlistItemId");
    }
}
