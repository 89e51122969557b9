/*
 * Handles taps on follow-store cards. The card's content is turned into a parameter map and sent
 * through a lazily created MsgFollowDataSource, with this presenter as the result callback. A
 * click event is tracked at once, without waiting for the reply. A failed request shows a toast,
 * while success needs no extra step, and other events go to the base presenter.
 */
package com.alibaba.global.message.component.messageflow.message.follow;

import android.content.Context;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.component.messageflow.message.follow.datasource.MsgFollowDataSource;
import com.alibaba.global.message.component.messageflow.message.follow.datasource.MsgFollowModel;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.message.util.UtTracker2;
import app.ui.helper.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class FollowMessageViewPresenter extends BaseViewPresenter implements MsgFollowDataSource.Callback {

    /**
     * Created on the first tap and reused for later ones; it holds this presenter only weakly.
     */
    public MsgFollowDataSource dataSource;

    public FollowMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO messageVO = (MessageVO) event.object;
                FollowContent content = (FollowContent) messageVO.content;
                onClickContent(content);
                return true;
        }
        return super.onEvent(event);
    }

    private void onClickContent(FollowContent content) {
        if (dataSource == null) {
            dataSource = new MsgFollowDataSource();
        }

        Map<String, Object> param = content.toMap(null);
        dataSource.followShop(content.actionUrl, content.action, param, this);

        Map<String, String> track = new HashMap<>();
        track.put("shopId", content.shopId);
        track.put("targetUserId", content.targetUserId);
        track.put("action", content.action);
        track.put("sellerId", content.sellerId);
        // The context must implement UtTracker2, whose page name labels the event.
        MsgTrackUtil.commitClickEvent(((UtTracker2) mContext).getUTPageName(), "/Lazada_Store_Follow.im.followclick", track);
    }

    @Override
    public void onFollowSuccess(MsgFollowModel model) {

    }

    @Override
    public void onFollowFail() {
        ToastHelper.showPlainRes(mContext, R.string.message_im_static_follow_shop_failed);
    }
}
