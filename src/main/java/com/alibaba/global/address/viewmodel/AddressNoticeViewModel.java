/*
 * Exposes a notice's text, icon, action text and action URL, mapping each missing field to "" so
 * views can use them without null checks.
 */
package com.alibaba.global.address.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class AddressNoticeViewModel extends BaseInfoViewModel {
    public AddressNoticeViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public String getNoticeText() {
        String ret = getFields().getString("noticeText");
        return ret == null ? "" : ret;
    }

    public String getIconUrl() {
        String ret = getFields().getString("iconURL");
        return ret == null ? "" : ret;
    }

    public String getActionText() {
        String ret = getFields().getString("actionText");
        return ret == null ? "" : ret;
    }

    public String getActionUrl() {
        String ret = getFields().getString("actionURL");
        return ret == null ? "" : ret;
    }
}
