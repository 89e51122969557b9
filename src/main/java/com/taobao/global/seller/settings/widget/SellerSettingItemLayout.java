/*
 * A settings row that inflates its title and subtitle layout into itself, gives itself a card
 * background and 12 dp padding on every side, and reads both texts from XML attributes. Clicks
 * pass through a debouncing proxy: setOnClickListener stores the caller's listener and registers
 * only the proxy, which forwards each debounced click to it.
 */
package com.taobao.global.seller.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taobao.tmoversea.android.R;

import app.ui.helper.UiUtils2;
import app.seller.home.callback.SafeClickListener;

public class SellerSettingItemLayout extends RelativeLayout {
    public OnClickListener userClickListener;
    public OnClickListener proxyClickListener;

    public SellerSettingItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerSettingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the inflated children become direct children of this view and
        // the findViewById calls below can find them.
        LayoutInflater.from(context)
                .inflate(R.layout.widget_seller_setting_item, this, true);

        setBackgroundColor(ContextCompat.getColor(context, R.color.seller_home_card_bg));
        int p = UiUtils2.dpToPx(context, 12);
        setPadding(p, p, p, p);

        // Only this proxy is registered with the view while a listener is set. It passes each click reported through
        // onDebouncedClick to the listener last given to setOnClickListener.
        proxyClickListener = new SafeClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                userClickListener.onClick(v);
            }
        };

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SellerSettingItemLayout);
        // Styleable indices are positions in the attribute array: the title is read from 1 and the
        // subtitle from 0, so both must match that array's order.
        String title = ta.getString(1);
        String subTitle = ta.getString(0);
        ta.recycle();

        ((TextView) findViewById(R.id.seller_setting_item_title)).setText(title);
        ((TextView) findViewById(R.id.seller_setting_item_sub_title)).setText(subTitle);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener unregisters the proxy, so the proxy never runs while userClickListener
        // is null.
        super.setOnClickListener(l == null ? null : proxyClickListener);
        userClickListener = l;
    }
}
