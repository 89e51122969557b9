/*
 * View model for the cart's add-on prompt. It reads text, colors, biz and sub types, button and
 * profit tag from the AddOn data that BaseCartViewModel parses from the component fields. Both
 * tracking methods build CONTENT from a button part and a level part. The level part checks
 * isPlatformLevel before bizType, and SUBTYPE falls back to "unknown" when the sub type is empty.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.impl.AddOn;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 加车信息
 */
public class AddOnViewModel extends BaseCartViewModel<AddOn> {

    public static final String TYPE_FREE_SHIPPING = "freeShipping";

    public static final String TYPE_STORE_VOUCHER = "storeVoucher";

    public final String ROOT_TAG = "root";
    public final String ARROW_TAG = "arrow";

    /**
     * Not part of the component data. It stays false until setPlatformLevel is called, and when
     * true it takes precedence over the storeVoucher check in both tracking methods.
     */
    public boolean isPlatformLevel = false;

    public AddOnViewModel(IDMComponent component) {
        super(component);
    }

    public String getText() {
        return getMyData().getText();
    }

    public String getBgColor() {
        return getMyData().getBgColor();
    }

    public String getTextColor() {
        return getMyData().getTextColor();
    }

    public String getBizType() {
        return getMyData().getBizType();
    }

    public String getSubType() {
        return getMyData().getSubType();
    }

    public boolean highlight() {
        return getMyData().isHighlight();
    }

    public ActionButton getButton() {
        return getMyData().getButton();
    }

    public ProfitTag getProfitTag() {
        return getMyData().getCtag();
    }


    public boolean isPlatformLevel() {
        return isPlatformLevel;
    }

    public void setPlatformLevel(boolean platformLevel) {
        isPlatformLevel = platformLevel;
    }

    /**
     * Opens the button's action URL through an openUrl event, then records the click, passing the
     * view's content description as track info.
     */
    public void onClickAddOn(View view) {
        sendEvent("openUrl", getButton().getActionUrl());
        trackClickEvent(view.getContentDescription().toString());
    }


    /**
     * Example: no button, not platform level, bizType "storeVoucher" and an empty subType give
     * CONTENT "buymore_text_storeVoucher" and SUBTYPE "unknown". Any other bizType, freeShipping
     * included, falls to "_shippingpromo".
     */
    public void trackExposeEvent() {
        StringBuilder cString = new StringBuilder();
        cString.append("buymore");
        if (getButton() == null) {
            cString.append("_text");
        } else {
            cString.append("_link");
        }
        if (isPlatformLevel()) {
            cString.append("_pltfshippingpromo");
        } else if (TYPE_STORE_VOUCHER.equals(getBizType())) {
            cString.append("_storeVoucher");
        } else {
            cString.append("_shippingpromo");
        }
        String type = getSubType();
        if (TextUtils.isEmpty(type)) {
            type = "unknown";
        }

        Map<String, String> properties = new HashMap<>();
        properties.put("CONTENT", cString.toString());
        properties.put("SUBTYPE", type);
        properties.put("PLATFORM_LEVEL", String.valueOf(isPlatformLevel()));
        CartTrackerFactory.create().showBuyMorePrompt(properties);
    }

    /**
     * Always starts with "buymore_link", matching the button branch of trackExposeEvent since
     * onClickAddOn goes through the button. A platform-level prompt therefore reports
     * "buymore_link_pltfshippingpromo".
     */
    private void trackClickEvent(String trackInfo) {
        StringBuilder cString = new StringBuilder();
        cString.append("buymore_link");

        if (isPlatformLevel()) {
            cString.append("_pltfshippingpromo");
        } else if (TYPE_STORE_VOUCHER.equals(getBizType())) {
            cString.append("_storeVoucher");
        } else {
            cString.append("_shippingpromo");
        }
        String type = getSubType();
        if (TextUtils.isEmpty(type)) {
            type = "unknown";
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("CONTENT", cString.toString());
        properties.put("SUBTYPE", type);
        properties.put("PLATFORM_LEVEL", String.valueOf(isPlatformLevel()));
        CartTrackerFactory.create().clickBuyMore(properties, trackInfo);
    }
}
