/*
 * Shared event handling for message presenters. A tap on a message's head image goes to the
 * hosting context when that context implements MessageViewEvent, and the message direction picks
 * the seller or buyer callback. Subclasses handle their own events first and then fall back to
 * this method.
 */
package com.alibaba.global.message.component.messageflow.message.base;

import android.content.Context;

import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

public abstract class BaseViewPresenter extends MessagePresenter implements EventListener {

    public Context mContext;

    public BaseViewPresenter(Context context) {
        mContext = context;
    }

    @Override
    public boolean onEvent(Event event) {
        if (event.object instanceof MessageVO) {
            MessageVO message = (MessageVO) event.object;
            switch (event.name) {
                case "message_click_headimg":
                    if (mContext instanceof MessageViewEvent) {
                        // direction 1 is the seller's side, 0 the buyer's
                        if (message.direction == 1)
                            ((MessageViewEvent) mContext).onSellerAvatarClick();
                        else if (message.direction == 0)
                            ((MessageViewEvent) mContext).onBuyerAvatarClick();
                    }
                    // The event counts as handled even when the context lacks the interface or the
                    // direction is neither 0 nor 1.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

}
