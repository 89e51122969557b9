package com.taobao.global.seller.settings.message.time.widget.timewheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

/**
 * The time picker under a work-time row: a scrolling column of the day's times in half-hour
 * steps ("00:00" to "23:30"). The shown time is marked; picking another one marks it and tells
 * the listener. Positioning it at a time (setTimePickerData) tells no one.
 */
public class TimeWheelView extends ScrollView {

    public interface OnTimeChangedListener {
        void onChange(String time);
    }

    private static final int STEP_MINUTES = 30;

    public final LinearLayout column;
    public OnTimeChangedListener listener;
    public String selected;

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int minutes = 0; minutes < 24 * 60; minutes += STEP_MINUTES) {
            final String time = String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
            TextView item = new TextView(context);
            item.setText(time);
            item.setTag(time);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(time);
                    if (listener != null) {
                        listener.onChange(time);
                    }
                }
            });
            column.addView(item);
        }
        mark(null);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    /** Marks the given time ("HH:mm") and scrolls it into view; a time off the wheel marks none. */
    public void setTimePickerData(String time) {
        mark(time);
        final View item = time == null ? null : column.findViewWithTag(time);
        if (item != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, item.getTop());
                }
            });
        }
    }

    private void mark(String time) {
        selected = time;
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView item = (TextView) column.getChildAt(i);
            boolean on = item.getTag().equals(time);
            item.setTextColor(on ? Color.parseColor("#F36F21") : Color.parseColor("#999999"));
        }
    }
}
