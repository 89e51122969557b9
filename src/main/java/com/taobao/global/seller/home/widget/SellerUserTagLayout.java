/*
 * A small text label styled in code with 3 dp horizontal and 2 dp vertical padding, a tag
 * background, a tips colour and 12 sp text. It shows the shop type chosen by setUserType.
 */
package com.taobao.global.seller.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import androidx.core.content.ContextCompat;
import app.ui.helper.UiUtils2;

public class SellerUserTagLayout extends TextView {
    public SellerUserTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerUserTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dp2 = UiUtils2.dpToPx(context, 2);
        int dp3 = UiUtils2.dpToPx(context, 3);
        setPadding(dp3, dp2, dp3, dp2);
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_seller_tag));
        setTextColor(getResources().getColor(R.color.seller_home_title_tips));
        setTextSize(12);
    }

    /**
     * 0 means company and 1 means personal; any other value hides the tag. A later valid type sets
     * the text and makes it visible again.
     */
    public void setUserType(int type) {
        // For any type other than 0 or 1, the text from the last valid call stays set while the
        // view is hidden.
        setVisibility(VISIBLE);
        if (type == 0) {
            setText(getResources().getString(R.string.seller_company_shop));
        } else if (type == 1) {
            setText(getResources().getString(R.string.seller_personal_shop));
        } else {
            setVisibility(GONE);
        }
    }
}
