/*
 * Wraps an add-on component's fields, such as text, colors, bizType and highlight. It turns the
 * optional "ctag" and "button" JSON objects into a ProfitTag and an ActionButton. Both are built
 * once in the constructor, and the getters rebuild them while they are still null. isPlatformLevel
 * is not read from the data; it defaults to false and is set by the caller.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.ActionButton;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class AddOnViewModel extends DMViewModel {

    public static final String TYPE_FREE_SHIPPING = "freeShipping";
    public static final String TYPE_STORE_VOUCHER = "storeVoucher";
    /**
     * 是否是平台级别
     */
    public boolean isPlatformLevel = false;
    public ProfitTag tag;
    public ActionButton button;

    public AddOnViewModel(IDMComponent data) {
        super(data);
        // Either value can be null here when its key is absent or maps to null.
        tag = generateProfitTag();
        button = generateActionButton();
    }

    private ActionButton generateActionButton() {
        // Returns null when "button" is missing or its value is null; the same rule applies to
        // "ctag" in generateProfitTag.
        if (getFields().containsKey("button")) {
            JSONObject jsonTemp = getFields().getJSONObject("button");
            if (jsonTemp != null) {
                return new ActionButton(jsonTemp);
            }
        }
        return null;
    }

    private ProfitTag generateProfitTag() {
        if (getFields().containsKey("ctag")) {
            JSONObject jsonTemp = getFields().getJSONObject("ctag");
            if (jsonTemp != null) {
                return new ProfitTag(jsonTemp);
            }
        }
        return null;
    }

    public String getBgColor() {
        return getString("bgColor");
    }

    public String getBizType() {
        return getString("bizType");
    }

    public ActionButton getButton() {
        // A component without a button repeats the field lookup on every call, because the null
        // result is never cached.
        if (button == null) {
            button = generateActionButton();
        }
        return button;
    }

    public ProfitTag getProfitTag() {
        if (tag == null) {
            tag = generateProfitTag();
        }
        return tag;
    }

    public String getSubType() {
        return getString("subType");
    }

    public String getText() {
        return getString("text");
    }

    public String getTextColor() {
        return getString("textColor");
    }

    public boolean highlight() {
        // Returns false when "highlight" is absent.
        return getBoolean("highlight", false);
    }

    public boolean isPlatformLevel() {
        return isPlatformLevel;
    }

    public void setPlatformLevel(boolean platformLevel) {
        isPlatformLevel = platformLevel;
    }
}
