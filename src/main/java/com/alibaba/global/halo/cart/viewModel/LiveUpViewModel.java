/*
 * Models a promotional bar with background colour or image, icon, styled content and an action
 * button. The constructor only checks that the component's fields exist and keeps them in data.
 * The button and content are parsed on first request and parsed again while they stay null.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.ActionButton;
import com.alibaba.global.halo.trade.entity.StyleableText;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import app.config.online.JsonUtils;

import java.util.List;

public class LiveUpViewModel extends DMViewModel {
    public ActionButton button;
    public List<StyleableText> content;
    public JSONObject data;

    public LiveUpViewModel(IDMComponent data) {
        super(data);
        this.loadItemData(data.getFields());
    }

    private ActionButton generateActionButton() {
        if(this.getFields().containsKey("button")) {
            JSONObject button = this.getFields().getJSONObject("button");
            if(button != null) {
                return new ActionButton(button);
            }
        }

        return null;
    }

    private List<StyleableText> generateContent() {
        // Turns the content array into StyleableText objects by serializing it to JSON text and
        // parsing that back through JsonUtils; without a content array the result is null.
        return this.getFields().getJSONArray("content") != null?JsonUtils.parseArray(this.getFields().getJSONArray("content").toJSONString(), StyleableText.class):null;
    }

    /**
     * Throws IllegalArgumentException when the component has no fields, so the text getters can
     * read data without a null check.
     */
    private void loadItemData(final JSONObject data) {
        if(data == null) {
            throw new IllegalArgumentException();
        }
        else {
            this.data = this.getFields();
        }
    }

    /**
     * The text getters return null when their key is absent.
     */
    public String getBGColor() {
        return this.data.containsKey("bgColor")?this.data.getString("bgColor"):null;
    }

    public String getBGImage() {
        return this.data.containsKey("bgImage")?this.data.getString("bgImage"):null;
    }

    public ActionButton getButton() {
        if(this.button == null) {
            this.button = this.generateActionButton();
        }

        return this.button;
    }

    public List<StyleableText> getContent() {
        if(this.content == null) {
            this.content = this.generateContent();
        }

        return this.content;
    }

    public String getIcon() {
        return this.data.containsKey("icon")?this.data.getString("icon"):null;
    }
}
