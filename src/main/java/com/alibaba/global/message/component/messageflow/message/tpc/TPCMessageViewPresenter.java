/*
 * Handles clicks on payment-reminder cards in the message flow. onEvent claims only the
 * content-click event and passes its MessageVO to onClickContent. onClickContent opens the card's
 * buyer payment URL through ARouter when one is present. It then sends a single-chat click
 * tracking event with the seller and buyer ids. All other events go to the base presenter.
 */
package com.alibaba.global.message.component.messageflow.message.tpc;

import android.content.Context;
import android.net.Uri;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 支付提醒卡片
 */
public class TPCMessageViewPresenter extends BaseViewPresenter {
    public TPCMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        String name = event.name;
        int i = -1;
        // Only "message_click_content" sets i to 0, and other names stay at -1 and are delegated.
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
        // The raw MessageVO is passed so that onClickContent can check both the message and its
        // content for null before using them.
        onClickContent((MessageVO) event.object);
        return true;
    }

    private void onClickContent(MessageVO<TPCContent> messageVO) {
        // A missing message or content ends the click with neither navigation nor tracking.
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        TPCContent tpcContent = messageVO.content;

        // A null or empty payment URL skips only the navigation, and the tracking below still
        // runs.
        if (tpcContent.toPayAPPUrl4Buyer != null && !tpcContent.toPayAPPUrl4Buyer.isEmpty()) {
            Uri uri = Uri.parse(tpcContent.toPayAPPUrl4Buyer);
            ARouter.getInstance().build(uri).navigation(this.mContext);
        }

        //uttrack 处理
        sendMsgTrack(tpcContent.sellerId, tpcContent.buyerUserId);
    }

    //消息流ut-单聊场景下的支付提醒卡片的点击埋点
    private void sendMsgTrack(String sellerId, String buyerUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("_p_slr", sellerId);
        params.put("buyer_uid", buyerUserId);
        // The spm is built from the message spm A value and the fixed parts single_chat,
        // orderunpaid and paynow; null ids are sent as null entries.
        MsgTrackUtil.sendOnClickEvent("single_chat", "singlechat_orderunpaid.paynow_click", params,
                MsgTrackUtil.assembleSpm(MsgSpmConstants.getMessageSpmA(), "single_chat", "orderunpaid", "paynow"));
    }
}
