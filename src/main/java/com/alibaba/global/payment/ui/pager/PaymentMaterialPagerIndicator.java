/*
 * Draws a row of dots for the pages of a ViewPager and registers itself as that pager's
 * page-change listener. When a page is selected it records the index, redraws, and then forwards
 * the callback. Every callback goes on to the single listener set through setOnPageChangeListener.
 * The adapter's count is read again on every draw, so the number of dots follows the adapter
 * without any extra calls.
 */
package com.alibaba.global.payment.ui.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page dots under the result page's banner: one dot per page, the current one filled. The
 * banner's own page listener is told of page changes through the indicator.
 */
public class PaymentMaterialPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener listener;
    public int current;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius is 3 dp, converted to pixels once at construction. The gap and the measured
     * height below both derive from it.
     */
    public final float radius;

    public PaymentMaterialPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first, so that pager no longer moves current. The new
        // viewPager must not be null, because the listener is added to it without a check.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two dot diameters, for example 12 dp for a 3 dp radius. The width takes
        // whatever size the parent offers.
        int height = (int) (radius * 4);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // With zero or one page, no dots are drawn.
        if (count <= 1) {
            return;
        }
        float gap = radius * 3;
        // Centres the row of dots. With 3 pages, a 6 px radius (so an 18 px gap) and a width of
        // 100 px: start = (100 - 36) / 2 = 32, and the dots sit at 32, 50 and 68.
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
