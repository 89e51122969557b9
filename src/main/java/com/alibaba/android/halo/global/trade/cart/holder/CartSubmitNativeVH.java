/*
 * Binds the order total row and tracks what it shows. Each entry of the payment's saved fees is
 * bound into the left layout using the saved-fee item layout, and a checkout-promo show event is
 * reported per bound fee with its type. The holder also subscribes on the default EventBus for
 * BooleanHolder events, which set the view model's manager state flag. It registers on lifecycle
 * start and unregisters on stop, so events reach it only between those two calls.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import android.util.Log;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.halo.global.trade.cart.impl.SavedFee;
import com.alibaba.android.halo.global.trade.cart.viewModel.OrderTotalViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.OrderTotalBindingBase;
import app.trade.flag.BooleanHolder;
import app.cart.trace.CartTrackerFactory;
import app.cart.binding2.ViewBindingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.HashMap;
import java.util.Map;

public class CartSubmitNativeVH extends BaseCartVH<OrderTotalBindingBase, OrderTotalViewModel> {

    public CartSubmitNativeVH(OrderTotalBindingBase binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(OrderTotalViewModel viewModel) {
        super.renderView(viewModel);
        // afterBind runs once per saved fee after its view is bound. Each item is cast to
        // SavedFee, so the list must hold only that type.
        ViewBindingUtils.bindListWithCallback(binding.leftLayout, getContext(), R.layout.view_saved_fee, viewModel.getPayment().getSavedFees(), new ViewBindingUtils.BindingCallback() {

            @Override
            public void afterBind(ViewDataBinding binding, Object item) {
                Map<String, String> map = new HashMap<>();
                SavedFee savedFee = (SavedFee) item;
                map.put("TYPE", String.valueOf(savedFee.getType()));
                Log.d("onItemBindFinish", "onItemBindFinish: " + savedFee.getType());
                CartTrackerFactory.create().showCheckoutPromo(map);
            }
        });
    }

    @Subscribe
    public void onEvent(BooleanHolder holder) {
        Log.d("__debug_event_bus__", "submit接收到的消息"+holder.getValue().toString());
        // The event's value is passed straight to the view model as the manager state flag.
        viewModel.setManagerStateEnable(holder.getValue());
    }

    /**
     * EventBus refuses a second register of the same subscriber. Each ON_START therefore relies on
     * the matching ON_STOP below having unregistered it first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("__debug_event_bus__", "重新注册");
        EventBus.getDefault().register(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("__debug_event_bus__", "注销");
        // After unregistering, BooleanHolder events posted while stopped are not delivered to this
        // holder.
        EventBus.getDefault().unregister(this);
    }
}
