/*
 * Builds the display model for one cart item from its component's field JSON. The constructor
 * rejects a component whose data is null, then loadItemData copies the fields into data and parses
 * icons, tags, operations, stock, checkbox, quantity, price and SKU up front. Plain getters read
 * strings and flags straight from data, and each returns null or a fixed default when its key is
 * absent. The list and object getters re-parse when their cached value is null. Image size,
 * quantity editing and SKU selection come from the floor configuration rather than the item
 * fields.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.BizIcon;
import com.alibaba.global.halo.cart.impl.CartCheckBox;
import com.alibaba.global.halo.cart.impl.CartQuantity;
import com.alibaba.global.halo.cart.impl.ItemOperate;
import com.alibaba.global.halo.cart.impl.ItemPrice;
import com.alibaba.global.halo.cart.impl.ItemSku;
import com.alibaba.global.halo.cart.impl.ItemStock;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.alibaba.global.halo.halo.FloorConfig;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class CartItemViewModel extends DMViewModel {
    /**
     * Accepted imageSize values; getImageSize maps large, normal and small to 120, 90 and 60.
     */
    public static final String IMAGE_SIZE_LARGE = "large";
    public static final String IMAGE_SIZE_NORMAL = "normal";
    public static final String IMAGE_SIZE_SMALL = "small";
    public static final String INVALID_INSTALLMENT = "installment";
    public static final String INVALID_RESTRICTION = "restriction";
    public List<BizIcon> bizIcons;
    public JSONObject data;
    public List<ProfitTag> deliveryTagList;
    public ItemOperate itemOperate;
    public ItemStock itemStock;
    public IDMComponent idmComponent;
    public CartCheckBox mCartCheckBox;
    public CartQuantity mCartQuantity;
    public ItemPrice mItemPrice;
    public ItemSku mItemSku;
    public List<ProfitTag> tagList;
    public FloorConfig mFloorConfig;
    public JSONObject mItemConfig;
    /**
     * Fallback returned by getBackgroundColor when the fields carry no bgColor key.
     */
    public String mBGColor = "#ffffff";
    public int mLines = 1;
    public int mMax = 10;
    public int mMin = 1;
    public int mQuantity = 1;

    /**
     * Keeps the component so getDMComponent can return it, then parses it. getData() only serves
     * as a null check here, because every value is read through getFields().
     */
    public CartItemViewModel(final IDMComponent data) {
        super(data);
        this.idmComponent = data;
        this.loadItemData(data.getData());
    }

    /**
     * Returns null, not an empty list, when the bizIcons key is missing; getBizIcons repeats this
     * check on each call while the result stays null.
     */
    private List<BizIcon> generateBizIcons() {
        if(this.getFields().containsKey("bizIcons")) {
            return this.getList("bizIcons", BizIcon.class);
        }
        else {
            return null;
        }
    }

    /**
     * Wraps each entry of the dtags array in a ProfitTag, keeping array order, so a dtags array of
     * two objects yields two tags. A missing key, a null array and an empty array all give null,
     * so callers never receive an empty list.
     */
    private List<ProfitTag> generateDeliveryTags() {
        if(this.getFields().containsKey("dtags")) {
            JSONArray dtags = this.getFields().getJSONArray("dtags");
            if(dtags != null && dtags.size() > 0) {
                List<ProfitTag> tags = new ArrayList<>();

                for(int i = 0; i < dtags.size(); ++i) {
                    tags.add(new ProfitTag(dtags.getJSONObject(i)));
                }

                return tags;
            }
        }

        return null;
    }

    /**
     * Unlike the tag builders, the whole operations array goes into a single ItemOperate, and an
     * empty array is still wrapped; only a missing key or a null value yields null.
     */
    private ItemOperate generateItemOperates() {
        if(this.getFields().containsKey("operations")) {
            JSONArray operations = this.getFields().getJSONArray("operations");
            if(operations != null) {
                return new ItemOperate(operations);
            }
        }

        return null;
    }

    /**
     * Builds the stock hint from the stockTip object, or returns null when the key is missing or
     * holds null.
     */
    private ItemStock generateItemStock() {
        if(this.getFields().containsKey("stockTip")) {
            JSONObject stockTip = this.getFields().getJSONObject("stockTip");
            if(stockTip != null) {
                return new ItemStock(stockTip);
            }
        }

        return null;
    }

    /**
     * Follows the same rules as generateDeliveryTags but reads ctags: an absent, null or empty
     * array gives null.
     */
    private List<ProfitTag> generateProfitTags() {
        if(this.getFields().containsKey("ctags")) {
            JSONArray ctags = this.getFields().getJSONArray("ctags");
            if(ctags != null && ctags.size() > 0) {
                List<ProfitTag> tags = new ArrayList<>();

                for(int i = 0; i < ctags.size(); ++i) {
                    tags.add(new ProfitTag(ctags.getJSONObject(i)));
                }

                return tags;
            }
        }

        return null;
    }

    /**
     * Throws IllegalArgumentException when the component's data is null. data must be assigned
     * first because the checkbox, quantity, price and sku checks below read it. Those four objects
     * are created only when their key exists, so their getters can return null.
     */
    private void loadItemData(final JSONObject data) {
        if(data == null) {
            throw new IllegalArgumentException();
        }
        else {
            this.data = this.getFields();
            this.bizIcons = this.generateBizIcons();
            this.tagList = this.generateProfitTags();
            this.itemOperate = this.generateItemOperates();
            this.itemStock = this.generateItemStock();
            this.deliveryTagList = this.generateDeliveryTags();
            if(this.data.containsKey("checkbox")) {
                this.mCartCheckBox = new CartCheckBox(this.data.getJSONObject("checkbox"));
            }

            if(this.data.containsKey("quantity")) {
                this.mCartQuantity = new CartQuantity(this.data.getJSONObject("quantity"));
            }

            if(this.data.containsKey("price")) {
                this.mItemPrice = new ItemPrice(this.data.getJSONObject("price"));
            }

            if(this.data.containsKey("sku")) {
                this.mItemSku = new ItemSku(this.data.getJSONObject("sku"));
            }

        }
    }

    /**
     * Prefers the item's own bgColor over the white default whenever the key exists, so a key
     * holding null returns null.
     */
    public String getBackgroundColor() {
        if(this.data.containsKey("bgColor")) {
            return this.data.getString("bgColor");
        }
        else {
            return this.mBGColor;
        }

    }

    /**
     * A missing key leaves the field null, so each call checks the fields again and can still
     * return null.
     */
    public List<BizIcon> getBizIcons() {
        if(this.bizIcons == null) {
            this.bizIcons = this.generateBizIcons();
        }

        return this.bizIcons;
    }

    public CartCheckBox getCartCheckBox() {
        return this.mCartCheckBox;
    }

    public ItemPrice getCartPrice() {
        return this.mItemPrice;
    }

    public CartQuantity getCartQuantity() {
        return this.mCartQuantity;
    }

    @Override
    public IDMComponent getDMComponent() {
        return this.idmComponent;
    }

    /**
     * Same lazy fallback as getBizIcons, built from the dtags array.
     */
    public List<ProfitTag> getDeliveryTagList() {
        if(this.deliveryTagList == null) {
            this.deliveryTagList = this.generateDeliveryTags();
        }

        return this.deliveryTagList;
    }

    public String getImage() {
        return this.data.containsKey("img")?this.data.getString("img"):null;
    }

    // Maps the floor's "imageSize" setting to a size; unknown or missing values fall back to 90
    public float getImageSize() {
        // Any exception falls to the catch and yields 90. This covers a missing floor config and a
        // null imageSize value.
        try {
            JSONObject ui = this.getHaloFloorConfig().ui;
            if(ui != null && ui.containsKey("imageSize")) {
                float size = 90.0F;
                String imgSize = ui.getString("imageSize");
                byte sizeType = -1;
                // Matches on the string's hash first and then confirms with equals, so any other
                // text leaves sizeType at -1.
                switch(imgSize.hashCode()) {
                    case -1039745817:
                        if(imgSize.equals("normal")) {
                            sizeType = 0;
                        }
                        break;
                    case 102742843:
                        if(imgSize.equals("large")) {
                            sizeType = 1;
                        }
                        break;
                    case 109548807:
                        if(imgSize.equals("small")) {
                            sizeType = 2;
                        }
                }

                // Trace: large gives 120, small gives 60 and normal gives 90; an unrecognised
                // value such as medium reaches default and also gives 90.
                switch(sizeType) {
                    case 0:
                        size = 90.0F;
                        break;
                    case 1:
                        size = 120.0F;
                        break;
                    case 2:
                        size = 60.0F;
                        break;
                    default:
                        size = 90.0F;
                }

                return size;
            }
        } catch (Exception e) {}

        return 90.0F;
    }

    public String getInvalidTip() {
        return this.data.containsKey("invalidTip")?this.data.getString("invalidTip"):null;
    }

    public ItemOperate getItemOperate() {
        if(this.itemOperate == null) {
            this.itemOperate = this.generateItemOperates();
        }

        return this.itemOperate;
    }

    public String getItemUrl() {
        return this.data.containsKey("itemUrl")?this.data.getString("itemUrl"):null;
    }

    public JSONArray getOperations() {
        return this.data.containsKey("operations")?this.data.getJSONArray("operations"):null;
    }

    public String getPromotedIcon() {
        return this.data.containsKey("promotedIcon")?this.data.getString("promotedIcon"):null;
    }

    /**
     * Reads the floor event's editable flag. A missing key, a missing event or any exception
     * yields true, so the quantity stays editable by default.
     */
    public Boolean getQuantityEditable() {
        try{
            JSONObject event = this.getHaloFloorConfig().event;
            if(event != null && event.containsKey("editable")) {
                return event.getBoolean("editable");
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    public String getSellerId() {
        return this.data.containsKey("sellerId")?this.data.getString("sellerId"):null;
    }

    public String getSellerName() {
        return this.data.containsKey("sellerName")?this.data.getString("sellerName"):null;
    }

    public ItemSku getSku() {
        return this.mItemSku;
    }

    /**
     * Returns the floor event's skuSelect value; without it, or on any exception, the result is
     * openUrl.
     */
    public String getSkuSelect() {
        try {
            JSONObject event = this.getHaloFloorConfig().event;
            if(event != null && event.containsKey("skuSelect")) {
                return event.getString("skuSelect");
            }
        } catch (Exception e) {}

        return "openUrl";
    }

    public ItemStock getStockTip() {
        if(this.itemStock == null) {
            this.itemStock = this.generateItemStock();
        }

        return this.itemStock;
    }

    public List<ProfitTag> getTagList() {
        if(this.tagList == null) {
            this.tagList = this.generateProfitTags();
        }

        return this.tagList;
    }

    public String getTitle() {
        return this.data.containsKey("title")?this.data.getString("title"):null;
    }

    public String getTitleIcon() {
        return this.data.containsKey("titleIcon")?this.data.getString("titleIcon"):null;
    }

    /**
     * Defaults to two title lines when titleLines is absent.
     */
    public int getTitleLines() {
        return this.data.containsKey("titleLines")?this.data.getInteger("titleLines"):2;
    }

    /**
     * Returns false when the isMultiBuyGroup key is absent.
     */
    public Boolean isMultiBuyGroup() {
        if(this.data.containsKey("isMultiBuyGroup")) {
            return this.data.getBoolean("isMultiBuyGroup");
        }
        return false;
    }

    /**
     * Short-circuits, so a missing restriction key gives false without reading the value.
     */
    public boolean isRestriction() {
        return this.data.containsKey("restriction")&&this.data.getBoolean("restriction");
    }

    /**
     * An item without a valid key is treated as invalid.
     */
    public Boolean isValid() {
        if(this.data.containsKey("valid")) {
            return this.data.getBoolean("valid");
        }
        return false;
    }
}
