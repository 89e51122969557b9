/*
 * Handles the seller side of the panel. Product and order actions open seller-center H5 lists in
 * the hybrid page through ARouter, and the messages chosen there arrive asynchronously as
 * IMWvEvent posts on the EventBus. The constructor registers the instance on the default EventBus,
 * so destroy must be called to unregister it when the panel goes away. Until then, every IMWvEvent
 * that carries messages is forwarded to the MessageListener on the main thread.
 */
package com.alibaba.global.message.component.combinepanel.tools;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.global.message.event.IMWvEvent;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;

import com.alibaba.android.arouter.launcher.ARouter;
import app.message.build.MessageListener;
import app.platform.PlatformInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Seller-side handler. It opens seller-center H5 lists in the hybrid page, and messages picked
 * there arrive later as IMWvEvent on the EventBus.
 */
public class SellerSendItemHandler  implements ActionHandler {

    public static final String ACTION_ORDER = "orders";
    public static final String ACTION_PRODUCT = "products";
    public static final String ACTION_VOUCHER = "vouchers";
    public static final String PRODUCT_PATH = "/m/chat/list";
    /**
     * ORDER_PATH already contains a query, so execute joins its extra parameters with "&", while
     * PRODUCT_PATH gets them after "?".
     */
    public static final String ORDER_PATH = "/m/chat/list?listType=order";

    public MessageListener mSendMessageHandler;
    public Context mContext;
    /**
     * Appended to the order list URL only when it is non-empty.
     */
    public String mUserId;

    public SellerSendItemHandler(Context context, MessageListener messageListener, String userId) {
        mSendMessageHandler = messageListener;
        mContext = context;
        mUserId = userId;
        // Registration here pairs with destroy; an instance that is never destroyed stays
        // referenced by the bus and keeps receiving events.
        EventBus.getDefault().register(this);
    }

    /**
     * 通过环境获取对应h5页面的domain
     */
    public static String getDomain() {
        // Env type 1 and env type 2 each select their own host, and any other value falls through
        // to the last host.
        int environmentType = PlatformInfo.getEnvironmentConfig().getEnvType();
        String domain;
        if (environmentType == 1) {
            domain = "https://m.sellercenter.example";
        } else if (environmentType == 2) {
            domain = "https://m.sellercenter-staging.example";
        } else {
            domain = "https://acs.waptest.seller.example";
        }
        return domain;
    }


    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean execute(ActionEventHelper.ActionEvent actionEvent) {
        if (TextUtils.equals(actionEvent.action(), ACTION_PRODUCT)) {
            // The product URL is the host plus PRODUCT_PATH, followed by a fixed percent-encoded
            // query that starts with "?".
            String targetUrl = getDomain() + PRODUCT_PATH + "?navbar=%7b%22visible%22%3afalse%7d&from=tw_buyer";
            ARouter.getInstance().build("/hybrid/page").withString("targetUrl", targetUrl).navigation(mContext);
            // Returns true for products and orders; any other action, "vouchers" included, returns
            // false.
            return true;
        }
        if (TextUtils.equals(actionEvent.action(), ACTION_ORDER)) {
            String targetUrl = getDomain() + ORDER_PATH + "&navbar=%7b%22visible%22%3afalse%7d&from=tw_buyer";
            // With userId "42", the URL ends in "&from=tw_buyer&userId=42"; a null or empty id
            // leaves the parameter off.
            if(!TextUtils.isEmpty(mUserId)) {
                targetUrl += "&userId="+mUserId;
            }
            ARouter.getInstance().build("/hybrid/page").withString("targetUrl", targetUrl).navigation(mContext);
            return true;
        }
        return false;
    }

    /**
     * Delivered on the main thread; an event with null messageDOs, or no listener set, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMWvEvent event) {
        List<MessageDO> messageDOS = event.messageDOs;
        if (messageDOS != null) {
            if (mSendMessageHandler != null) mSendMessageHandler.onSendMessage(messageDOS);
        }
    }
}
