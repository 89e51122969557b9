/*
 * One tool entry: a horizontal, vertically centred row holding an icon, a label and a count badge.
 * The constructor inflates it from its layout and looks up the three parts once. Small setters
 * then update them.
 */
package com.taobao.global.seller.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import androidx.core.content.ContextCompat;
public class SellerToolsItemLayout extends LinearLayout {

    /**
     * setText, setDrawableLeft and getText skip their work when the lookup for their view returned
     * null.
     */
    public ImageView icon;

    public TextView text;

    public TextView badge;

    public SellerToolsItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerToolsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_seller_tools_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        icon = findViewById(R.id.seller_tools_item_icon);
        text = findViewById(R.id.seller_tools_item_text);
        badge = findViewById(R.id.seller_tools_item_badge);
    }

    public void setText(String textStr) {
        if (text != null) {
            text.setText(textStr);
        }
    }

    public void setDrawableLeft(int res) {
        if (icon != null) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), res));
        }
    }

    /**
     * Returns "" when the label view is missing; the cast expects the label to hold a String, as
     * setText supplies.
     */
    public String getText() {
        if (text != null) {
            return (String) text.getText();
        }
        return "";
    }

    /**
     * Counts from 1 to 99 show as digits, larger counts show "99+", and zero or negative hides the
     * badge; for example 150 shows "99+" and 0 hides it.
     */
    public void setBadge(int count) {
        if (count <= 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setVisibility(VISIBLE);
            if (count > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
        }
    }
}
