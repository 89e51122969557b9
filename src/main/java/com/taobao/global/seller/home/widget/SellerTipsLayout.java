/*
 * A linear layout that only inflates its fixed tips content into itself. It holds no state and
 * binds no data.
 */
package com.taobao.global.seller.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

public class SellerTipsLayout extends LinearLayout {
    public SellerTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_seller_tips, this, true);
    }
}
