/*
 * Reads a floating tip floor's fields: a business type string, and a tips list of which one entry
 * is returned. The entries are bound by JSON parsing into the nested Tip, WarningDialog,
 * DialogContent and DialogButton classes.
 */
package com.alibaba.global.halo.trade.viewmodel;

import androidx.annotation.Keep;

import app.ext.collection.list.ListUtils;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class FloatTipsViewModel extends DMViewModel{

    public FloatTipsViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    /**
     * Known business type values that getBizType may return.
     */
    public static final String BIZ_TYPE_DUPLICATE_ORDER = "DuplicateOrder";
    public static final String BIZ_TYPE_WISH_LIST_FAILED = "WishListFailed";
    public static final String BIZ_TYPE_WISH_LIST_SUCCESS = "WishListSuccess";
    public static final String BIZ_TYPE_STOCK_CHANGE = "StockChange";
    public static final String BIZ_TYPE_NETWORK = "Network";
    public static final String BIZ_TYPE_RESTRICTION = "Restriction";

    public String getBizType(){
        return getObject("bizType", String.class);
    }

    /**
     * Parses tips into Tip objects through getList and picks index -1 with ListUtils.getAt; a
     * missing, unparsable or empty list gives null.
     */
    public Tip getLastTip() {
        List<Tip> tips = getList("tips", Tip.class);
        if (tips == null || tips.size() <= 0)
            return null;
        return ListUtils.getAt(tips, -1);
    }

    /**
     * Keep stops shrinking from removing or renaming these classes, whose public fields are filled
     * by name from JSON.
     */
    @Keep
    public static class Tip {
        public String msg;
        public String buttonText;
        public WarningDialog dialog;
    }

    @Keep
    public static class WarningDialog {
        public String title;
        public List<DialogContent> content;
        public List<DialogButton> buttons;
    }

    @Keep
    public static class DialogContent {
        public boolean bold;
        public String text;
        public String color;
    }

    @Keep
    public static class DialogButton {
        public String text;
        public String textColor;
        public String actionUrl;
    }
}
