/*
 * A centred horizontal row inflated from its own layout that debounces clicks. The framework
 * always holds an internal SafeClickListener, which forwards each accepted click to the listener
 * the caller set most recently.
 */
package com.taobao.global.seller.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

import app.seller.home.callback.SafeClickListener;
import androidx.core.content.ContextCompat;
public class SellerExchangeLayout extends LinearLayout {

    /**
     * Built in initView and registered with the framework in place of the caller's listener.
     */
    public OnClickListener delegateClickListener;
    /**
     * The caller's listener, read when a debounced click arrives.
     */
    public OnClickListener clickListener;

    public SellerExchangeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerExchangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called once from the constructor, so the delegate exists before any call to
     * setOnClickListener on this view.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_seller_exchange, this, true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_seller_exchange));
        delegateClickListener = new SafeClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickListener.onClick(v);
            }
        };
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The view keeps delegateClickListener registered while l is non-null, and l is only stored.
        // Replacing l therefore needs no re-registration.
        super.setOnClickListener(l != null ? delegateClickListener : null);
        // Passing null both unregisters the delegate and clears this field.
        clickListener = l;
    }
}
