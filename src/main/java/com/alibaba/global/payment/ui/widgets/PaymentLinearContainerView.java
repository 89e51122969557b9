/*
 * Vertical LinearLayout that builds every row from a PaymentFloorAdapter at once, without
 * recycling; setAdapter must be called before refreshViews.
 */
package com.alibaba.global.payment.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.floor.model2.PaymentFloor;
import payment.ui.adapter.PaymentFloorAdapter;

public class PaymentLinearContainerView extends LinearLayout {
    private PaymentFloorAdapter adapter;

    public PaymentLinearContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentLinearContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void refreshViews() {
        // All children are dropped first, so each refresh rebuilds the whole list from the
        // adapter.
        removeAllViews();
        addItemViews();
    }

    private void addItemViews() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PaymentFloor item = adapter.getItem(i);
            // No convertView is offered; a returned view that already has a parent is not added
            // again, but it is still bound to its item.
            View view = adapter.getView(i, null, this);
            if (view.getParent() == null) {
                addView(view);
            }
            adapter.bindView(view, item);
        }
    }

    public void setAdapter(PaymentFloorAdapter adapter) {
        this.adapter = adapter;
    }
}
