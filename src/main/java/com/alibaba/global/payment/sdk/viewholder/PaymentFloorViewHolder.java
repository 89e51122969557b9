/*
 * Base view holder for payment floors: keeps the item view, its Context and a Handler on the main
 * looper, and calls onViewCreated from its constructor so subclasses can set up child views.
 */
package com.alibaba.global.payment.sdk.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;

import app.floor.model2.PaymentFloor;

public abstract class PaymentFloorViewHolder<T extends PaymentFloor> extends ViewHolder<T> {

    public Context context;

    public Handler handler;

    public View view;

    public PaymentFloorViewHolder(View view) {
        super(view);

        this.handler = new Handler(Looper.getMainLooper());
        this.view = view;
        this.context = view.getContext();
        // This runs inside the constructor, before a subclass's own field initializers, so an
        // override must not rely on them.
        this.onViewCreated(view);
    }

    /**
     * Returns false when the main looper is exiting and the runnable was not queued.
     */
    public final boolean postToMain(Runnable runnable) {
        return this.handler.post(runnable);
    }

    public Context getContext() {
        return this.context;
    }

    public void onViewCreated(View view) {
    }
}
