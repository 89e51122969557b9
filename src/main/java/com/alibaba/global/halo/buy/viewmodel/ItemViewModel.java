/*
 * Exposes an item component and the objects derived from its fields. The constructor's loadData
 * builds the SKU, price, quantity and operation holders at once, and their getters then return the
 * stored objects. Only the operation holder is rebuilt, and only when it is null. The tag lists
 * are parsed on first use and cached, while the other getters read the fields on every call.
 * ItemOperate turns the "operations" string array into three flags.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.halo.global.trade.buy.entity.CTag;
import com.alibaba.global.halo.buy.entity.ItemPrice;
import com.alibaba.global.halo.buy.entity.ItemQuantity;
import com.alibaba.global.halo.buy.entity.ItemSku;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.io.Serializable;
import java.util.List;

public class ItemViewModel extends DMViewModel {

    public ItemViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    /**
     * Parsed from "ctags" once and cached; later changes to the fields are not reflected.
     */
    public List<CTag> getTagList(){
        if (tagList == null)    tagList = getList("ctags", CTag.class);
        return tagList;
    }

    public List<CTag> getDtagList(){
        if (dTagList == null)    dTagList = getList("dtags", CTag.class);
        return dTagList;
    }

    public String getInvalidTip() {
        return getFields().getString("invalidTip");
    }

    public String getCartItemId() {
        return getFields().getString("cartItemId");
    }

    public String getImg() {
        return getFields().getString("img");
    }

    /**
     * These boxed Boolean getters return null when the key is absent, so unboxing without a check
     * can throw.
     */
    public Boolean isGift() {
        return getFields().getBoolean("isGift");
    }

    public Boolean isMultiBuyGroup() {
        return getFields().getBoolean("isMultiBuyGroup");
    }

    public String getItemId() {
        return getFields().getString("itemId");
    }

    public String getSellerId() {
        return getFields().getString("sellerId");
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public Boolean isValid() {
        return getFields().getBoolean("valid");
    }

    /**
     * Falls back to two lines when "titleLines" is absent.
     */
    public Integer getTitleLines() {
        Integer lines = getFields().getInteger("titleLines");
        return lines == null ? 2 : lines;
    }

    public String getPromotedIcon() {
        return getFields().getString("promotedIcon");
    }

    public String getInvalidType() {
        return getFields().getString("invalidType");
    }

    public Boolean isRestriction() {
        return getFields().getBoolean("restriction");
    }

    /**
     * Stores the requested operation name in the fields through writeFields.
     */
    public void setOperation(String operation) {
        writeFields("operation", operation);
    }

    public List<CTag> tagList;
    public List<CTag> dTagList;
    public ItemSku itemSku;
    public ItemPrice itemPrice;
    public ItemQuantity itemQuantity;
    public ItemOperate itemOperate;

    /**
     * Set only by loadData. Unlike getItemOperate, this getter never rebuilds, so it returns
     * whatever loadData stored.
     */
    public ItemSku getItemSku() {
        return itemSku;
    }

    public ItemPrice getItemPrice() {
        return itemPrice;
    }

    public ItemQuantity getItemQuantity() {
        return itemQuantity;
    }

    /**
     * Rebuilt on each call while it stays null, which happens whenever "operations" is missing.
     */
    public ItemOperate getItemOperate() {
        if (itemOperate == null)    itemOperate = generateItemOperates();
        return itemOperate;
    }

    public void loadData(JSONObject data) {
        itemSku = generateItemSku();
        itemPrice = generateItemPrice();
        itemQuantity = generateItemQuantity();
        itemOperate = generateItemOperates();
    }

    private ItemSku generateItemSku() {
        return new ItemSku(getFields().getJSONObject("sku"));
    }

    private ItemPrice generateItemPrice() {
        return new ItemPrice(getFields().getJSONObject("price"));
    }

    private ItemQuantity generateItemQuantity() {
        return new ItemQuantity(getFields().getJSONObject("quantity"));
    }

    /**
     * Returns null when the key is absent or holds null, so callers of getItemOperate must handle
     * null.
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

    /**
     * An inner, non-static class, so each instance holds a reference to its ItemViewModel. The raw
     * array is kept in data, and the flags are derived once in the constructor.
     */
    public class ItemOperate implements Serializable{

        public static final String ACTION_WISHLIST = "wishlist";
        public static final String ACTION_CART = "cart";
        public static final String ACTION_DELETE = "delete";


        public JSONArray data;
        public boolean supportAddCart = false;
        public boolean supportDelete = false;
        public boolean supportWishlist = false;

        public ItemOperate(JSONArray operates) {
            data = operates;
            extractSupportOperates();
        }

        /**
         * Each element is compared with all three action names, so order and duplicates do not
         * matter and unknown strings are ignored. For example, ["cart", "delete", "cart"] sets
         * supportAddCart and supportDelete and leaves supportWishlist false.
         */
        private void extractSupportOperates() {
            if (data == null) return;
            for (int i=0; i<data.size();i++) {
                String operate = data.getString(i);
                if (ACTION_WISHLIST.equals(operate)) {
                    supportWishlist = true;
                }

                if (ACTION_DELETE.equals(operate)) {
                    supportDelete = true;
                }

                if (ACTION_CART.equals(operate)) {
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

}
