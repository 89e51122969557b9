/*
 * Draws a centered row of round dots, one per page, and recolors them when the page changes.
 * setDotsCount rebuilds the child views and then applies the stored selection again. setViewPager
 * sizes the row from either pager's adapter, selects its current page, then follows page changes
 * through a listener. select is the only place colors are set, so dotsCount and selected must
 * match the children it walks.
 */
package com.tmall.falsework.ui.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots, one per page, with the dot of the current page highlighted. A pager with more
 * pages than dots (a looping banner) maps its page onto the dots by remainder.
 */
public class DotsIndicator extends LinearLayout {

    public int dotsCount;

    public int selected;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotsCount(int count) {
        dotsCount = count;
        removeAllViews();
        // Dot size is 6dp in pixels. At density 2.0 that is 12px wide and high, with 6px margins
        // on each side, so neighbouring dots sit 12px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(lp);
            addView(dot);
        }
        // Newly added dots have no background until select runs, so the previous selection is
        // applied again here.
        select(selected);
    }

    public void setViewPager(ViewPager pager) {
        setDotsCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        // Selecting after sizing matters: before setDotsCount the remainder would be taken against
        // the old count.
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setViewPager(ViewPager2 pager) {
        setDotsCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount());
        select(pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void select(int position) {
        // The remainder maps a looping pager's position onto the dots: with 5 dots, position 12
        // selects dot 2. With no dots, the guard avoids a division by zero and stores 0.
        selected = dotsCount == 0 ? 0 : position % dotsCount;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, so the highlighted dot's color never leaks into the
            // others.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? 0xFFFF6A00 : 0x66000000);
            getChildAt(i).setBackground(shape);
        }
    }
}
