/*
 * Models a shop header in the cart from the component fields. loadData rejects a component whose
 * data is null, then copies name, icon, link and badges into fields and builds delivery, progress,
 * checkbox and button. The delivery and progress getters re-parse while their value is null, but
 * the checkbox and button getters only return what loadData built. bizType, logo, sellerId and
 * subType are read through getString on each call instead of being cached.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.CartButton;
import com.alibaba.global.halo.cart.impl.CartCheckBox;
import com.alibaba.global.halo.cart.impl.Progress;
import com.alibaba.global.halo.cart.impl.ShopDelivery;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class CartShopViewModel extends DMViewModel {
    public JSONArray mBadges;
    public CartButton mButton;
    public CartCheckBox mCheckBox;
    public String mIcon;
    public String mShopLink;
    public String mTitle;
    public ShopDelivery delivery;
    public Progress progress;

    public CartShopViewModel(IDMComponent data) {
        super(data);
        this.loadData(data.getData());
    }

    /**
     * Returns null when progress is missing or holds null; getProgress retries on each call in
     * that case.
     */
    private Progress generateProgressBar() {
        if(this.getFields().containsKey("progress")) {
            JSONObject progress = this.getFields().getJSONObject("progress");
            if(progress != null) {
                return new Progress(progress);
            }
        }

        return null;
    }

    private ShopDelivery generateShopDelivery() {
        if(this.getFields().containsKey("delivery")) {
            JSONObject delivery = this.getFields().getJSONObject("delivery");
            if(delivery != null) {
                return new ShopDelivery(delivery);
            }
        }

        return null;
    }

    /**
     * The shop name is stored as the title. A missing name, icon, link or badges key just leaves
     * that field null.
     */
    private void loadData(final JSONObject data) {
        if(data == null) {
            throw new IllegalArgumentException();
        }
        else {
            final JSONObject shopData = this.getFields();
            this.mTitle = shopData.getString("name");
            this.mIcon = shopData.getString("icon");
            this.mShopLink = shopData.getString("link");
            this.mBadges = shopData.getJSONArray("badges");
            this.delivery = this.generateShopDelivery();
            this.progress = this.generateProgressBar();
            // The checkbox and button are created only when their objects exist, so getCheckBox
            // and getButton may return null.
            JSONObject checkboxConfig = shopData.getJSONObject("checkbox");
            if(checkboxConfig != null) {
                this.mCheckBox = new CartCheckBox(checkboxConfig);
            }

            JSONObject buttonConfig = shopData.getJSONObject("button");
            if(buttonConfig != null) {
                this.mButton = new CartButton(buttonConfig);
            }

        }
    }

    public JSONArray getBadges() {
        return this.mBadges;
    }

    public String getBizType() {
        return this.getString("bizType");
    }

    public CartButton getButton() {
        return this.mButton;
    }

    public CartCheckBox getCheckBox() {
        return this.mCheckBox;
    }

    public ShopDelivery getDelivery() {
        if(this.delivery == null) {
            this.delivery = this.generateShopDelivery();
        }

        return this.delivery;
    }

    public String getIcon() {
        return this.mIcon;
    }

    public String getLogo() {
        return this.getString("logo");
    }

    public Progress getProgress() {
        if(this.progress == null) {
            this.progress = this.generateProgressBar();
        }

        return this.progress;
    }

    public String getSellerId() {
        return this.getString("sellerId");
    }

    public String getShopLink() {
        return this.mShopLink;
    }

    public String getSubType() {
        return this.getString("subType");
    }

    /**
     * Returns mTitle, which holds the shop's name value, or null.
     */
    public String getTitle() {
        return this.mTitle !=null?this.mTitle:null;
    }
}
