/*
 * Base presenter that turns message UI events into typed callbacks. onEvent reads the event name,
 * takes the MessageVO from the event and passes its content, cast to the subclass's content type,
 * to onClickContent or onLongClickContent. Subclasses override those hooks, which do nothing by
 * default.
 */
package com.alibaba.global.message;

import android.content.Context;

import app.chat.messageflow.item.RichContentMarker;

import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

public abstract class AbsMessageViewPresenter <RichMessageContent extends RichContentMarker> extends MessagePresenter implements EventListener {
    public Context mContext;

    public AbsMessageViewPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean onEvent(Event event) {
        // Only the click and long-click content events are handled. A null event object is
        // skipped, and onEvent returns false in every case.
        switch (event.name) {
            case "message_click_content":
                MessageVO messageVO = (MessageVO) event.object;
                if (messageVO != null) {
                    onClickContent((RichMessageContent) messageVO.content);
                }
                break;
            case "message_long_click_content":
                MessageVO longClickMessageVo = (MessageVO) event.object;
                if (longClickMessageVo != null) {
                    onLongClickContent((RichMessageContent) longClickMessageVo.content);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 消息内容区域点击回调
     *
     * @param richMessageContent 消息内容
     */
    public void onClickContent(RichMessageContent richMessageContent){}

    /**
     * The long-click counterpart of onClickContent, which does nothing unless overridden.
     */
    public void onLongClickContent(RichMessageContent richMessageContent){}
}
