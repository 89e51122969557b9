/*
 * Handles clicks on image-and-text card messages in the message flow. onEvent picks out the
 * content-click event and passes the card's RichContent to onClickContent, and every other event
 * goes to the base presenter. For content type 2 the click is tracked and the card's action URL is
 * opened through ARouter. Type 1 only shows a short toast, and any other type does nothing.
 */
package com.alibaba.global.message.component.messageflow.message.rich;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.message.util.UtTracker2;
import ui.widget.ImageToast;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:图文卡片
 */
public class RichMessageViewPresenter extends BaseViewPresenter {
    public RichMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        String name = event.name;
        int i = -1;
        // Only the exact name "message_click_content" sets i to 0, because the equals check
        // confirms what the hash case narrows. Any other name keeps -1 and is delegated, and a
        // null name would throw at hashCode.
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
        // event.object must be a MessageVO whose content is a RichContent, or the casts throw.
        onClickContent((RichContent) ((MessageVO) event.object).content);
        return true;
    }

    //处理点击事件
    private void onClickContent(RichContent contentRich) {
        Map<String, String> params = new HashMap<>();
        if (contentRich.contentType == 2) {
            // mContext must implement UtTracker2, or this cast throws; the spm is the context's
            // A/B value followed by ".chatarea.productcard".
            params.put("spm", ((UtTracker2) mContext).getSpmABValue() + ".chatarea.productcard");
            MsgTrackUtil.commitClickEvent(((UtTracker2) mContext).getUTPageName(), "chatarea.productcard_click", params);
            //跳转商品详情页
            String targetUrl = contentRich.actionUrl;
            // A null or empty actionUrl skips navigation, but the click has already been tracked
            // above.
            if (!TextUtils.isEmpty(targetUrl)) {
                ARouter.getInstance().build(Uri.parse(targetUrl)).navigation(mContext);
            }
        }else if(contentRich.contentType == 1) {
            ImageToast.makeText(mContext, R.string.message_im_pc_tips, Toast.LENGTH_SHORT).show();
        }
    }
}
