/*
 * Pager adapter that supplies only a page count, five until setCount changes it, and defines no
 * page views of its own.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public class ExpressionIndicatorAdapter extends PagerAdapter {
    public int mCount = 5;

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
