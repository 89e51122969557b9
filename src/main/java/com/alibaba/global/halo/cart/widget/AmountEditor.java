/*
 * Quantity stepper view that inflates its own layout with a reduce button, an add button and a
 * text showing the amount, and handles both clicks itself. Callers set the amount, bounds and step
 * through setAmountConfig and register a listener. Each accepted click notifies the listener, then
 * moves the amount by one step and redraws the text.
 */
package com.alibaba.global.halo.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

/**
 * A common amount editor widget can bind amount and maximum.
 * The amount is 1 in default.
 */

public class AmountEditor extends LinearLayout implements View.OnClickListener {
    public int amount = 1;

    /**
     * Defaults to 0, so with the default amount of 1 the add button does nothing until
     * setAmountConfig supplies a larger maximum.
     */
    public int maxAmount;
    public int minAmount = 0;
    public int step = 1;
    public RelativeLayout reduceButton;
    public RelativeLayout addButton;
    public TextView amountText;

    public OnAmountChangeListener listener;

    public AmountEditor(Context context) {
        this(context, null);
    }

    public AmountEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        Boolean enableAdd = false;
        LayoutInflater.from(context).inflate(R.layout.widget_amount_editor, this);
        amountText = (TextView) findViewById(R.id.edit_text);
        reduceButton = (RelativeLayout) findViewById(R.id.reduce);
        addButton = (RelativeLayout) findViewById(R.id.add);

        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Stores the values exactly as given, with no check that the amount lies between the bounds,
     * and shows the new amount at once.
     */
    public void setAmountConfig(int amount, int minAmount, int maxAmount, int step) {
        this.amount = amount;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.step = step;
        if (amountText != null) {
            amountText.setText("" + this.amount);
        }
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id == R.id.reduce){
            // A step is refused if it would leave the bounds. For example, amount 3 with step 2
            // and minimum 0 goes to 1, and the next reduce is ignored because 1 - 2 is below 0.
            if (this.amount-this.step < this.minAmount) {
                return;
            }
            // The listener receives the amount from before the change, together with the action
            // name.
            listener.onAmountChanged(view, this.amount, "decrease");
            this.amount -= this.step;
            amountText.setText(this.amount + "");
        } else if(id == R.id.add){
            if (this.amount+this.step > this.maxAmount) {
                return;
            }
            listener.onAmountChanged(view, this.amount, "increase");
            this.amount += this.step;
            amountText.setText(this.amount + "");
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for listening amount changes
     */
    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount, String action);
    }
}
