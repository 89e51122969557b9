/*
 * Opens a detail screen for image messages. A content click starts ImageDetailActivity with the
 * clicked message and the identifier given at construction. Every other event falls back to the
 * base presenter's avatar handling.
 */
package com.alibaba.global.message.component.messageflow.message.image;

import android.content.Context;

import com.alibaba.global.message.activity.ImageDetailActivity;
import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

public class ImageMessageViewPresenter extends BaseViewPresenter {
    /**
     * Passed unchanged to the detail screen on each content click.
     */
    public String mIdentifier;

    public ImageMessageViewPresenter(Context context, String identifier) {
        super(context);
        this.mIdentifier = identifier;
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO messageVO = (MessageVO) event.object;
                ImageDetailActivity.start(mContext, messageVO, mIdentifier);
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

}
