/*
 * Provides a quantity stepper with reduce and add buttons around a text field inflated from
 * widget_amount_editor. Bounds and step come from configure, or from a CartQuantity through
 * setAmount. Each click moves quantity by step only while the result stays within min and max,
 * then tells the listener and shows the new value. Before either setter runs, max is 0, so add
 * clicks on the starting quantity of 1 are ignored.
 */
package com.alibaba.android.halo.global.trade.cart.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.halo.global.trade.cart.impl.CartQuantity;
import com.taobao.tmoversea.android.R;

public class AmountEditor extends LinearLayout implements View.OnClickListener {
    public RelativeLayout addButton;
    public int max;
    public OnAmountChangeListener listener;
    public int min;
    public TextView editText;
    public int quantity = 1;
    public RelativeLayout reduceButton;
    public int step;

    public AmountEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.min = 0;
        this.step = 1;
        LayoutInflater.from(context).inflate(R.layout.widget_amount_editor, this);
        bindViews();
    }

    public final void bindViews() {
        this.editText = ((TextView) findViewById(R.id.edit_text));
        this.reduceButton = ((RelativeLayout) findViewById(R.id.reduce));
        this.addButton = ((RelativeLayout) findViewById(R.id.add));
        this.reduceButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
    }

    public void configure(int count, int min, int max, int step) {
        this.quantity = count;
        this.max = max;
        this.min = min;
        this.step = step;
        if (this.editText != null) this.editText.setText(quantity + "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reduce) {
            // Example: with quantity 3, step 2 and min 0, the first reduce gives 1. A second
            // reduce would give -1, which is below min, so the click is ignored and the listener
            // is not called.
            if (quantity - step < min) return;
            // The listener receives the quantity from before the change. It must be set before any
            // in-range click reaches this point.
            listener.onAmountChanged(v, quantity, "decrease");
            quantity -= step;
            editText.setText(quantity + "");
        } else if (id == R.id.add) {
            if (quantity + step > max) return;
            listener.onAmountChanged(v, quantity, "increase");
            quantity += step;
            editText.setText(quantity + "");
        }
    }

    public void setAddDesc(String desc) {
        this.addButton.setContentDescription(desc);
    }

    public void setAmount(CartQuantity amount) {
        // A null amount leaves the bounds, step and shown value unchanged.
        if (amount == null) return;
        this.quantity = amount.getQuantity();
        this.max = amount.getMax();
        this.min = amount.getMin();
        this.step = amount.getStep();
        if (this.editText != null) this.editText.setText(quantity + "");
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public void setReduceDesc(String desc) {
        this.reduceButton.setContentDescription(desc);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public interface OnAmountChangeListener {
        /**
         * amount is the value before the step; action is "decrease" or "increase".
         */
        void onAmountChanged(View button, int amount, String action);
    }
}
