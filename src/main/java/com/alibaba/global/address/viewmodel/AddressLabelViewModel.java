/*
 * Reads a category label's text, colours and boldness straight from the component fields.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class AddressLabelViewModel extends DMViewModel {
    public AddressLabelViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public String getTitle() {
        return getFields().getString("categoryLabel");
    }

    public String getTextColor() {
        return getFields().getString("textColor");
    }

    public String getBackgroundColor() {
        return getFields().getString("backgroundColor");
    }

    /**
     * A missing bold flag counts as false, so only an explicit true makes the label bold.
     */
    public boolean isTextBold() {
        Boolean bold = getFields().getBoolean("bold");
        if (bold == null || !bold) {
            return false;
        } else {
            return true;
        }
    }
}
