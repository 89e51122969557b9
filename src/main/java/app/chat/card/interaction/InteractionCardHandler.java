/*
 * Presenter for interaction-card content that adds no behaviour of its own and passes the
 * operation handler straight to the MessageContentPresenter constructor.
 */
package app.chat.card.interaction;

import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

/**
 * 互动卡片消息内容处理器
 */

public class InteractionCardHandler extends MessageContentPresenter<InteractionContent> {

    public InteractionCardHandler(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }

}
