package com.zalnotra.android.search.uikit.iconlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.icon.bean.IconClassBean;

import java.util.List;

/**
 * A row of the small badges of a search cell (promotion tags, location, ...): one text badge per
 * icon, coloured by its icon class when it has one, all of the height set by setIconHeight.
 */
public class IconListView extends LinearLayout {

    private int iconHeight = LayoutParams.WRAP_CONTENT;

    public IconListView(Context context) {
        this(context, null);
    }

    public IconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    /** Shows icons in order; a null or empty list leaves the row empty. */
    public void setIcons(List<IconBean> icons) {
        removeAllViews();
        if (icons == null) {
            return;
        }
        for (IconBean icon : icons) {
            if (icon == null) {
                continue;
            }
            TextView badge = new TextView(getContext());
            String text = TextUtils.isEmpty(icon.prefix) ? icon.text : icon.prefix + (icon.text == null ? "" : icon.text);
            badge.setText(text == null ? "" : text);
            badge.setGravity(Gravity.CENTER);
            badge.setSingleLine(true);
            IconClassBean style = icon.mIconClassBean;
            if (style != null) {
                setColor(badge, style.textColor, true);
                setColor(badge, style.backgroundColor, false);
                if (style.textSize > 0) {
                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.textSize);
                }
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, iconHeight);
            lp.rightMargin = (int) (4 * getResources().getDisplayMetrics().density);
            addView(badge, lp);
        }
    }

    private static void setColor(TextView view, String color, boolean text) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            int value = Color.parseColor(color);
            if (text) {
                view.setTextColor(value);
            } else {
                view.setBackgroundColor(value);
            }
        } catch (IllegalArgumentException ignored) {
            // a colour the parser does not know keeps the default
        }
    }
}
