/*
 * Provides a protocol link's text and url from the component's fields, returning "" for either one
 * when it is missing, so callers always get a non-null string.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SMAddressProtocolViewModel extends DMViewModel {
    public SMAddressProtocolViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    public String getText() {
        String text = getFields().getString("text");
        return text == null ? "" : text;
    }

    public String getUrl() {
        String url = getFields().getString("url");
        return url == null ? "" : url;
    }
}
