package com.alibaba.global.message.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The unread mark of a category or notice: the number of unread messages, or a red dot. Nothing
 * shows for zero.
 */
public class UnreadView extends FrameLayout {

    private final TextView unreadTextView;
    private final TextView redotTextView;
    private boolean showAsNum = true;
    private int unreadNum;

    public UnreadView(Context context) {
        this(context, null);
    }

    public UnreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        unreadTextView = new TextView(context);
        unreadTextView.setTextColor(Color.WHITE);
        unreadTextView.setTextSize(10);
        unreadTextView.setGravity(Gravity.CENTER);
        unreadTextView.setMinWidth((int) (16 * density));
        unreadTextView.setBackground(badge(Color.RED, 8 * density));
        addView(unreadTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.END | Gravity.TOP));
        redotTextView = new TextView(context);
        redotTextView.setBackground(badge(Color.RED, 4 * density));
        addView(redotTextView, new LayoutParams((int) (8 * density), (int) (8 * density), Gravity.END | Gravity.TOP));
        update();
    }

    private static GradientDrawable badge(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public TextView getUnreadTextView() {
        return unreadTextView;
    }

    public TextView getRedotTextView() {
        return redotTextView;
    }

    public void setShowAsNum(boolean showAsNum) {
        this.showAsNum = showAsNum;
        update();
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
        update();
    }

    private void update() {
        unreadTextView.setText(String.valueOf(unreadNum));
        unreadTextView.setVisibility(unreadNum > 0 && showAsNum ? View.VISIBLE : View.GONE);
        redotTextView.setVisibility(unreadNum > 0 && !showAsNum ? View.VISIBLE : View.GONE);
    }
}
