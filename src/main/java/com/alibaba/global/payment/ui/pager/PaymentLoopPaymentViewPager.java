package com.alibaba.global.payment.ui.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import payment.viewpager.SafeViewPager;

/**
 * The banner pager of the payment result page: moving past the last page comes back to the first,
 * so the banner's auto-scroll keeps going round.
 */
public class PaymentLoopPaymentViewPager extends SafeViewPager {

    public PaymentLoopPaymentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    private int wrap(int item) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        return count > 0 && item >= count ? 0 : item;
    }
}
