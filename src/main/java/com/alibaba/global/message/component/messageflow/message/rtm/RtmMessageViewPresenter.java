/*
 * Handles clicks on rtm card messages. onEvent claims only the content-click event, casts its
 * payload to RtmContent and hands it to onClickContent, and other events go to the base presenter.
 * Each click first commits a tracking event that carries the card's identifiers and buyer URL. It
 * then opens that URL through ARouter when the URL is non-empty.
 */
package com.alibaba.global.message.component.messageflow.message.rtm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import com.alibaba.android.arouter.launcher.ARouter;
import app.message.util.UtTracker2;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:rtm 卡片
 */
public class RtmMessageViewPresenter extends BaseViewPresenter {
    public RtmMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        String name = event.name;
        int i = -1;
        // Only an exact "message_click_content" name sets i to 0, and any other name keeps -1 and
        // is delegated. A null name would throw at hashCode.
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
        // event.object must be a MessageVO holding RtmContent, or the casts throw.
        onClickContent((RtmContent) ((MessageVO) event.object).content);
        return true;
    }

    private void onClickContent(RtmContent contentRich) {

        //ut-event-埋点 start--------
        Map<String, String> params = new HashMap<>();
        // Card fields are put as they are, so a null field becomes a null entry in the tracking
        // params.
        params.put("brandId", contentRich.brandId);
        params.put("refundOrderDate", contentRich.refundOrderDate);
        params.put("refundOrderId", contentRich.refundOrderId);
        params.put("sellerId", contentRich.sellerId);
        params.put("targetUserId", contentRich.targetUserId);
        params.put("viewAPPUrl4Buyer", contentRich.viewAPPUrl4Buyer);
        // Tracking runs before the URL check, so a card with no buyer URL still records the click;
        // mContext must implement UtTracker2 for the page name.
        MsgTrackUtil.commitClickEvent(((UtTracker2) mContext).getUTPageName(), "chatarea.rtm_click", params);
        //ut-event-埋点 end--------

        // 对 viewAPPUrl4Buyer 可点跳转
        String targetUrl = contentRich.viewAPPUrl4Buyer;
        if (!TextUtils.isEmpty(targetUrl)) {
            ARouter.getInstance().build(Uri.parse(targetUrl)).navigation(mContext);
        }
    }
}
