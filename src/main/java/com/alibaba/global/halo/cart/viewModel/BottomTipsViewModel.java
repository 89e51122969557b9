/*
 * Reads a bottom-tips component: its bizType string and the last entry of its "tips" list. The
 * BIZ_TYPE_ constants name bizType values. The nested Tip, WarningDialog, DialogContent and
 * DialogButton classes are plain field holders; Tip and WarningDialog point to
 * FloatTipsViewModel's own types for their dialog, content and buttons.
 */
package com.alibaba.global.halo.cart.viewModel;

import androidx.annotation.Keep;

import app.ext.collection.list.ListUtils;

import com.alibaba.global.halo.trade.viewmodel.FloatTipsViewModel;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class BottomTipsViewModel extends DMViewModel {

    public static final String BIZ_TYPE_WISH_LIST_SUCCESS = "WishListSuccess";
    public static final String BIZ_TYPE_WISH_LIST_FAILED = "WishListFailed";
    public static final String BIZ_TYPE_RESTRICTION = "Restriction";
    public static final String BIZ_TYPE_DUPLICATE_ORDER = "DuplicateOrder";
    public static final String BIZ_TYPE_STOCK_CHANGE = "StockChange";
    public static final String BIZ_TYPE_NETWORK = "Network";

    public BottomTipsViewModel(IDMComponent data) {
        super(data);
    }

    public String getBizType() {
        return getObject("bizType", String.class);
    }

    public FloatTipsViewModel.Tip getLastTip() {
        // The list is read as FloatTipsViewModel.Tip, not as the nested Tip class below.
        List<FloatTipsViewModel.Tip> tips = getList("tips", FloatTipsViewModel.Tip.class);
        // Returns null when the list is missing or empty.
        if (tips != null && tips.size() > 0) {
            // -1 selects the last element
            return ListUtils.getAt(tips, -1);
        }
        return null;
    }

    @Keep
    public static class Tip {
        public String msg;
        public FloatTipsViewModel.WarningDialog dialog;
        public String buttonText;
    }

    @Keep
    public static class WarningDialog {
        public String title;
        public List<FloatTipsViewModel.DialogContent> content;
        public List<FloatTipsViewModel.DialogButton> buttons;
    }

    @Keep
    public static class DialogContent {
        public String text;
        public String color;
        public boolean bold;
    }

    @Keep
    public static class DialogButton {
        public String text;
        public String textColor;
        public String actionUrl;
    }

}
