/*
 * Shows the cart manager row and keeps its enabled state in step with BooleanHolder events from
 * the default EventBus. The holder subscribes on ON_START and unsubscribes on ON_STOP, so it only
 * gets events between those lifecycle callbacks. Each event's value is pushed into the view model
 * bound by the base renderView.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.accessibility.AccessibilityTagger;
import app.trade.cart.binding.CartManagerBindingBase;
import app.trade.flag.BooleanHolder;

import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
public class CartManagerNativeVH extends BaseCartVH<CartManagerBindingBase, CartManagerViewModel> {


    public CartManagerNativeVH(CartManagerBindingBase binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
        new AccessibilityTagger();
    }

    @Override
    public void renderView(CartManagerViewModel vieModel) {
        super.renderView(vieModel);
    }


    /**
     * Receives the manager's enabled state from the event bus.
     */
    @Subscribe
    public void onEvent(BooleanHolder eventHolder) {
        // getValue must be non-null, both for toString here and for the call below.
        Log.d("__debug_event_bus__", "submit接收到的消息" + eventHolder.getValue().toString());
        // Relies on renderView having already set viewModel; an event before the first render
        // finds it null.
        viewModel.setManagerStateEnable(eventHolder.getValue());
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("__debug_event_bus__", "Manager重新注册");
        // Paired with the unregister in onStop, so each start and stop cycle registers once and
        // unregisters once.
        EventBus.getDefault().register(this);
    }


    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("__debug_event_bus__", "Manager重新注销");
        EventBus.getDefault().unregister(this);

    }
}
