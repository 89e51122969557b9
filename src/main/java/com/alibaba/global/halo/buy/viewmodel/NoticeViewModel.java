/*
 * Exposes a notice component's text, status, action type and popup title, content and button text.
 * Each value is read through the inherited getString on every call, so nothing is cached. The
 * constants hold the theme and action names as plain strings.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class NoticeViewModel extends DMViewModel {

    public static final String THEME_TIP = "TIP";
    public static final String THEME_INFO = "INFO";
    public static final String THEME_WARN = "WARN";
    public static final String THEME_ERROR = "ERROR";

    public static final String ACTION_POP_OUT = "popout";
    public static final String ACTION_POP_UP = "popup";

    public NoticeViewModel(IDMComponent component) {
        super(component);
    }

    public String getText() {
        return getString("text");
    }

    public String getNoticeStatus() {
        return getString("status");
    }

    public String getPopupBtnText() {
        return getString("popupBtnText");
    }

    public String getPopupContent() {
        return getString("popupContent");
    }

    public String getPopupTitle() {
        return getString("popupTitle");
    }

    public String getActionType() {
        return getString("actionType");
    }

}
