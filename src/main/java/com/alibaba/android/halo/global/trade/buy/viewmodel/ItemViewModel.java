/*
 * View model for one item line on the buy page. Sku, price, quantity and the operation flags are
 * built in loadData when the object is constructed. The two tag lists are parsed the first time
 * they are read. The item and address customizations are not set here; the matching $$Binding
 * class fills them from the halo config, and the methods that read them need that binding to have
 * run.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.CTag;
import com.alibaba.android.halo.global.trade.buy.entity.ItemPrice;
import com.alibaba.android.halo.global.trade.buy.entity.ItemQuantity;
import com.alibaba.android.halo.global.trade.buy.entity.ItemSku;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.delivery.model.ItemInfo;
import app.delivery.model.SelectableItem;

import java.io.Serializable;
import java.util.List;

public class ItemViewModel extends DMViewModel {

    /**
     * Parsed from "dtags" the first time getDtagList is called, then cached.
     */
    public List<CTag> dTagList;
    /*
    Content Price Quantity
     */

    // Content
    public List<CTag> tagList;

    // Price
    public ItemPrice itemPrice;

    // Quantity
    public ItemQuantity itemQuantity;

    // Operate widget: wishlist, delete, add to cart
    public ItemOperate itemOperate;

    // sku
    public ItemSku itemSku;

    public ItemViewModel(IDMComponent component) {
        super(component);

        // Builds sku, price, quantity and operations right away, so their getters simply return
        // the fields.
        loadData(component.getData());
    }

    /**
     * Returns null when "operations" is missing or holds null; otherwise the array is wrapped in
     * an ItemOperate.
     */
    private ItemOperate generateItemOperates() {
        if (getFields().containsKey("operations")) {
            JSONArray operates = getFields().getJSONArray("operations");

            if (operates != null) {
                return new ItemOperate(operates);
            }
        }

        return null;
    }

    private ItemPrice generateItemPrice() {
        // Passes on whatever getJSONObject returns, null included; generateItemQuantity and
        // generateItemSku do the same.
        JSONObject price = getFields().getJSONObject("price");
        return new ItemPrice(price);
    }

    private ItemQuantity generateItemQuantity() {
        JSONObject quantity = getFields().getJSONObject("quantity");
        return new ItemQuantity(quantity);
    }

    private ItemSku generateItemSku() {
        JSONObject sku = getFields().getJSONObject("sku");
        return new ItemSku(sku);
    }

    // Bound from the "item" customization
    public ItemInfo itemCustomization;


    // Bound from the "address" customization
    public SelectableItem addressCustomization;

    // 是否支持修改地址
    private boolean isAddressEditable() {
        // addressCustomization must already be bound, or this call throws NullPointerException.
        return addressCustomization.isSelected();
    }


    /*
    数量选择器展示模式:
    popup:浮层展示,其余为列表展示
     */
    public String getShowModeText() {
        // Needs itemCustomization and its title to be non-null; any title other than "popup" takes
        // the second branch.
        String mode = itemCustomization.title;
        return "数量选择展示方式:" + (mode.equals("popup") ? "浮层展示" : "列表展示");
    }

    /**
     * Reads the bound customization's count, unlike getTitleLines, which reads the "titleLines"
     * field.
     */
    public int getTitleLine() {
        return itemCustomization.count;
    }


    public String getCartItemId() {
        return getFields().getString("cartItemId");
    }

    public List<CTag> getDtagList() {

        if (dTagList == null) {
            dTagList = getList("dtags", CTag.class);
        }

        return dTagList;
    }

    public String getImg() {
        return getFields().getString("img");
    }

    public String getInvalidTip() {
        return getFields().getString("invalidTip");
    }

    public String getInvalidType() {
        return getFields().getString("invalidType");
    }

    /**
     * fastjson's getBoolean returns null for a missing key, so unboxing this wrapper needs a null
     * check; isGift, isValid and isMultiBuyGroup work the same way.
     */
    public Boolean isRestriction() {
        return getFields().getBoolean("restriction");
    }

    public String getItemId() {
        return getFields().getString("itemId");
    }

    /**
     * Inner class, so each instance holds a reference to its ItemViewModel. It turns the operation
     * strings into three support flags.
     */
    public class ItemOperate implements Serializable {

        public static final String ACTION_CART = "cart";
        public static final String ACTION_DELETE = "delete";
        public static final String ACTION_WISHLIST = "wishlist";

        public boolean supportWishlist = false;
        public boolean supportDelete = false;
        public boolean supportAddCart = false;
        public JSONArray data;

        public ItemOperate(JSONArray data) {
            this.data = data;

            extractSupportOperates();
        }

        /**
         * Flags are only ever switched on: unknown strings are ignored, and duplicates or null
         * data change nothing. Example: ["cart","delete"] sets supportAddCart and supportDelete
         * and leaves supportWishlist false.
         */
        private void extractSupportOperates() {
            if (data == null) {
                return;
            }

            for (int i = 0; i < data.size(); i++) {
                String key = data.getString(i);

                if (ACTION_WISHLIST.equals(key)) {
                    supportWishlist = true;
                }

                if (ACTION_DELETE.equals(key)) {
                    supportDelete = true;
                }

                if (ACTION_CART.equals(key)) {
                    supportAddCart = true;
                }
            }
        }

        public boolean supportAddCart() {
            return supportAddCart;
        }

        public boolean supportDelete() {
            return supportDelete;
        }

        public boolean supportWishlist() {
            return supportWishlist;
        }
    }

    /**
     * When "operations" is missing the result stays null, so each call parses again.
     */
    public ItemOperate getItemOperate() {
        if (itemOperate == null) {
            itemOperate = generateItemOperates();
        }

        return itemOperate;
    }

    public ItemPrice getItemPrice() {
        return itemPrice;
    }

    public ItemQuantity getItemQuantity() {
        return itemQuantity;
    }

    public ItemSku getItemSku() {
        return itemSku;
    }

    public String getPromotedIcon() {
        return getFields().getString("promotedIcon");
    }

    public String getSellerId() {
        return getFields().getString("sellerId");
    }

    public List<CTag> getTagList() {
        if (tagList == null) {
            tagList = getList("ctags", CTag.class);
        }
        return tagList;
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public void loadData(JSONObject data) {
        itemSku = generateItemSku();
        itemPrice = generateItemPrice();
        itemQuantity = generateItemQuantity();
        itemOperate = generateItemOperates();

    }

    public Boolean isGift() {
        return getFields().getBoolean("isGift");
    }

    public Integer getTitleLines() {
        Integer lines = getFields().getInteger("titleLines");
        // Defaults to 2 when the field is missing; for example, no "titleLines" key gives 2 lines.
        return lines == null ? 2 : lines;
    }

    public Boolean isValid() {
        return getFields().getBoolean("valid");
    }

    public Boolean isMultiBuyGroup() {
        return getFields().getBoolean("isMultiBuyGroup");
    }


    public void setOperation(String action) {
        // Writes the requested action into the component's "operation" field.
        writeFields("operation", action);
    }
}
