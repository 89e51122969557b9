/*
 * Handles taps on product card messages. A content click opens the card's action URL through
 * ARouter when one is set and then records a click event; other events go to the base presenter.
 */
package com.alibaba.global.message.component.messageflow.message.product;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import com.alibaba.android.arouter.launcher.ARouter;
import app.message.util.UtTracker2;

import java.util.HashMap;

public class ProductMessageViewPresenter extends BaseViewPresenter {

    public ProductMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO messageVO = (MessageVO) event.object;
                ProductContent content = (ProductContent) messageVO.content;
                onClickContent(content);
                return true;
        }
        return super.onEvent(event);
    }

    private void onClickContent(ProductContent content) {
        // A card without content is consumed silently, with no navigation and no tracking.
        if (content == null) {
            return;
        }
        if (!TextUtils.isEmpty(content.actionUrl)) {
            ARouter.getInstance().build(Uri.parse(content.actionUrl))
                    .navigation(mContext);
        }
        // Tracking runs even when actionUrl is empty and no screen opens.
        sendMsgTrack();
    }

    private void sendMsgTrack() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The context must implement UtTracker2; for an SPM-AB value of a.b the result is
        // a.b.chatarea.productcard.
        paramMap.put("spm", ((UtTracker2)mContext).getSpmABValue() + ".chatarea" + ".productcard");
        String trackName = "chatarea.productcard_click";
        MsgTrackUtil.commitClickEvent(((UtTracker2)mContext).getUTPageName(), trackName, paramMap);
    }

}
