/*
 * Models a campaign bar. Background colour and image, icon, text and text colour are read from the
 * fields on each call, and the constructor parses an action button. getButton re-parses when no
 * button was found, so it returns null until a button object is present.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.ActionButton;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class CompaignBarViewModel extends DMViewModel {
    public ActionButton button;

    public CompaignBarViewModel(IDMComponent data) {
        super(data);
        this.button = this.generateButton();
    }

    /**
     * A missing button key and a null value both give null.
     */
    private ActionButton generateButton() {
        if(this.getFields().containsKey("button")) {
            JSONObject buttonConfig = this.getFields().getJSONObject("button");
            if(buttonConfig != null) {
                return new ActionButton(buttonConfig);
            }
        }

        return null;
    }

    public String getBgColor() {
        return this.getString("bgColor");
    }

    public String getBgImg() {
        return this.getString("bgImg");
    }

    public ActionButton getButton() {
        if(this.button == null) {
            this.button = this.generateButton();
        }

        return this.button;
    }

    public String getIcon() {
        return this.getString("icon");
    }

    public String getText() {
        return this.getString("text");
    }

    public String getTextColor() {
        return this.getString("textColor");
    }
}
