/*
 * Handles clicks on wimo order-tracking cards. onEvent claims only the content-click event, and
 * onClickContent reads event.arg0 as an action key. It opens either the more-orders or the
 * package-detail buyer URL through ARouter, then sends a matching tracking event. An unknown key,
 * missing content or an empty target URL ends the click without navigating or tracking.
 * sendMsgTrack maps its type flag to the page and event names used in the spm.
 */
package com.alibaba.global.message.component.messageflow.message.wimo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: wimo
 */
public class WimoMessageViewPresenter extends BaseViewPresenter {
    public WimoMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        String name = event.name;
        int i = -1;
        // Only "message_click_content" sets i to 0, and other names keep -1 and go to the base
        // presenter.
        switch (name.hashCode()) {
            case -877964662:
                if (name.equals("message_click_content")) {
                    i = 0;
                    break;
                }
                break;
        }
        if (i != 0) {
            return super.onEvent(event);
        }
        // The whole event is passed because the chosen action is carried in arg0, not in the
        // message.
        onClickContent(event, (MessageVO) event.object);
        return true;
    }

    private void onClickContent(Event event, MessageVO<WimoContent> messageVO) {
        // arg0 must be a String or null, or the cast throws. A null or empty arg0, message or
        // content ends the click.
        if (messageVO == null || messageVO.content == null || TextUtils.isEmpty((String)event.arg0)) {
            return;
        }
        WimoContent wimoContent = messageVO.content;
        String url = (String)event.arg0;
        // Example: arg0 "click_event_more_orders" with a non-empty moreOrderViewAPPUrl4Buyer
        // navigates there and tracks type 1. If that URL is empty, neither happens, and the
        // package branch does not match because its key differs.
        if(url.equals("click_event_more_orders") && !TextUtils.isEmpty(wimoContent.moreOrderViewAPPUrl4Buyer)) {
            ARouter.getInstance().build(Uri.parse(wimoContent.moreOrderViewAPPUrl4Buyer)).navigation(this.mContext);

            // Tracking runs only after a navigation has been started, so skipped clicks are never
            // recorded.
            sendMsgTrack(wimoContent.sellerId, wimoContent.buyerUserId, 1);
        }else if(url.equals("click_event_package_detail") && !TextUtils.isEmpty(wimoContent.packageViewAPPUrl4Buyer)) {//"查看订单详情"
            ARouter.getInstance().build(Uri.parse(wimoContent.packageViewAPPUrl4Buyer)).navigation(this.mContext);

            sendMsgTrack(wimoContent.sellerId, wimoContent.buyerUserId, 0);
        }
    }

    //消息流ut-单聊场景下的wimo的点击"查看订单详情"和"全部订单"
    private void sendMsgTrack(String sellerId, String buyerUserId, int type) {
        //type 0:"查看订单详情"; 1:"全部订单"
        Map<String, String> params = new HashMap<>();
        params.put("_p_slr", sellerId);
        params.put("buyer_uid", buyerUserId);
        // Any type other than 0 counts as more orders; for example type 1 yields page "moreorders"
        // and event "singlechat_ordertracking.moreorders_click".
        String pageName = type == 0 ? "pkgdetail" : "moreorders";
        String eventName = type == 0 ? "singlechat_ordertracking.pkgdetail_click" : "singlechat_ordertracking.moreorders_click";

        // The spm joins the message spm A value with single_chat, ordertracking and the page part
        // chosen above.
        MsgTrackUtil.sendOnClickEvent("single_chat", eventName, params,
                MsgTrackUtil.assembleSpm(MsgSpmConstants.getMessageSpmA(), "single_chat", "ordertracking", pageName));
    }
}
