package com.taobao.global.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.global.message.MessageBadgeEvent;
import com.alibaba.global.message.noread.BuyerMessageNonReadNumber;
import com.alibaba.global.message.noread.LoginMessageNonReadNumber;
import com.alibaba.global.message.noread.SellerMessageNonReadNumber;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.servicehub.ServiceHub;

import app.platform.PlatformInfo;
import app.threads.Threads;
import ui.widget.menu.MenuManager;
import app.cart.split.SplitCartFloor;
import app.maintab.tab.TabInfo;
import app.tabs.TabActivityPlugin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息和购物车小红点
 */
public class UnreadMsgInit implements TabActivityPlugin {
    public static void setCartBadge(int cartCount) {
        if (cartCount <= 0) {
            cartCount = -1;
        }
        final int finalCartCount = cartCount;
        Threads.mainExecutor().execute(() -> {
            MenuManager.getInstance().setBadgeCount(R.id.menu_item_cart, finalCartCount);
            EventBus.getDefault().post(new TabInfo("/maintab/cart", finalCartCount));
        });
    }

    public static void updateCartBadge(int cartCount) {
        setCartBadge(cartCount);
    }

    public static void setMessageBadge(int messageCount) {
        MenuManager.getInstance().setBadgeCount(R.id.menu_item_message, messageCount);
        EventBus.getDefault().post(new TabInfo("/maintab/message", messageCount));
    }

    public static void updateTotalUnread() {
        int totalCount = BuyerMessageNonReadNumber.getInstance().getTotalNonReadNumber() +
                LoginMessageNonReadNumber.getInstance().getTotalNonReadNumber() +
                SellerMessageNonReadNumber.getInstance().getTotalNonReadNumber();
        setMessageBadge(Math.min(totalCount, 99));
    }

    public static void refreshMessageBadge() {
        updateTotalUnread();
    }

    public static void registerAndRefresh() {
        EventBus.getDefault().register(new MessageBadgeSubscriber());
        updateTotalUnread();
    }

    public final void registerCartReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("globalCartCountChanged");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int cartCount = intent.getIntExtra("globalCartCount", 0);
                updateCartBadge(cartCount);
            }
        }, intentFilter);
        int count = ServiceHub.getService(SplitCartFloor.class).getCartCount(context);
        setCartBadge(count);
    }

    @Override
    public void attach(Activity activity, ViewGroup contentViewGroup) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        registerCartReceiver(PlatformInfo.getContext());
        registerAndRefresh();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    public static class MessageBadgeSubscriber {

        private MessageBadgeSubscriber() {
        }

        @Subscribe
        public void onEvent(MessageBadgeEvent event) {
            UnreadMsgInit.refreshMessageBadge();
        }
    }
}
