package com.alibaba.global.address.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.taobao.tmoversea.android.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The birthday picker of the profile page: year, month and day wheels over a range of years. The
 * wheels are the platform's date picker in spinner mode; the look settings (indicator line,
 * atmospheric and curved wheels, selected text colour) are kept for the wheels that draw them.
 */
public class WheelDatePicker extends FrameLayout {

    public final DatePicker picker;

    public boolean indicator;
    public int indicatorSize;
    public int indicatorColor;
    public int indicatorAdditionalHeight;
    public boolean atmospheric;
    public boolean curved;
    public int selectedItemTextColor;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheels are the picker's spinner mode, which only its style chooses (at construction).
        picker = new DatePicker(context, null, 0, R.style.profile_date_wheels);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setYearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        picker.setMinDate(calendar.getTimeInMillis());
    }

    public void setYearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.DECEMBER, 31);
        picker.setMaxDate(calendar.getTimeInMillis());
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

    public void setCurrentDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setIndicatorSize(int size) {
        this.indicatorSize = size;
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }

    public void setIndicatorAdditionalHeight(int height) {
        this.indicatorAdditionalHeight = height;
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
    }
}
