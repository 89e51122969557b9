/*
 * Handles clicks on voucher cards. onEvent claims only the content-click event and passes its
 * VoucherContent to onClickContent, and other events go to the base presenter. Each click first
 * commits a tracking event with the voucher and seller ids. It then opens the card's buyer URL
 * through ARouter when that URL is non-empty.
 */
package com.alibaba.global.message.component.messageflow.message.voucher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import com.alibaba.android.arouter.launcher.ARouter;
import app.message.util.UtTracker2;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 优惠卷卡片
 */
public class VoucherMessageViewPresenter extends BaseViewPresenter {
    public VoucherMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        String name = event.name;
        int i = -1;
        // Only "message_click_content" sets i to 0, and any other name is delegated.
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
        // event.object must be a MessageVO whose content is a VoucherContent, or the casts throw.
        onClickContent((VoucherContent) ((MessageVO) event.object).content);
        return true;
    }

    private void onClickContent(VoucherContent contentRich) {
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", contentRich.voucherId);
        params.put("sellerId", contentRich.sellerId);
        // mContext must implement UtTracker2 to supply the page name. Tracking comes before the
        // URL check, so clicks with no URL are still recorded.
        MsgTrackUtil.commitClickEvent(((UtTracker2) mContext).getUTPageName(), "chatarea.voucher_click", params);

        //跳转优惠卷链接
        String targetUrl = contentRich.appBuyerUrl;
        if (!TextUtils.isEmpty(targetUrl)) {
            ARouter.getInstance().build(Uri.parse(targetUrl)).navigation(mContext);
        }
    }
}
