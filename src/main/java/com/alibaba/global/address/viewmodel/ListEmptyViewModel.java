/*
 * Reads the empty-list message from the text field and the logo from the icon field, returning ""
 * for either one when it is missing, so neither getter returns null.
 */
package com.alibaba.global.address.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class ListEmptyViewModel extends BaseInfoViewModel{
    public ListEmptyViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    public String getEmptyMsg() {
        String text = getFields().getString("text");
        return text == null ? "" : text;
    }

    public String getEmptyLogo() {
        String icon = getFields().getString("icon");
        return icon == null ? "" : icon;
    }
}
