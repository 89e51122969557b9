package com.taobao.global.seller.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of a seller settings row (SellerSwitchMenuLayout's btn_switch).
 */
public class SellerSwitchButton extends SwitchCompat {
    public SellerSwitchButton(Context context) {
        super(context);
    }

    public SellerSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
