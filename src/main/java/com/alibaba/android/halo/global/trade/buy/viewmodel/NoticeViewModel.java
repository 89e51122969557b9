/*
 * Reads a notice's status, text, action type and popup content through the base class's getString,
 * instead of getFields(). The constants name the status and action values this notice works with.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class NoticeViewModel extends DMViewModel {

    // status
    public static final String THEME_ERROR = "ERROR";
    /**
     * Status values that may appear in the "status" field, which getNoticeStatus returns.
     */
    public static final String THEME_INFO = "INFO";
    public static final String THEME_TIP = "TIP";
    public static final String THEME_WARN = "WARN";

    // actionType
    public static final String ACTION_OPEN_URL = "openurl";
    /**
     * Action values that may appear in the "actionType" field, which getActionType returns.
     */
    public static final String ACTION_POP_OUT = "popout";
    public static final String ACTION_POP_UP = "popup";


    public NoticeViewModel(IDMComponent component) {
        super(component);
    }

    public String getActionType() {
        return getString("actionType");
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

    public String getText() {
        return getString("text");
    }

}
