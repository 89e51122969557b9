/*
 * Lets SDK users register message summary transforms written against MessageDO. Each one is
 * wrapped in an adapter that the ripple layer, which works on MessageModel, can call: the adapter
 * converts each model to a MessageDO and then calls the user's transform.
 */
package com.taobao.message.platform;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.message.ripple.RippleMessageSummaryManager;

/**
 * 消息摘要服务
 *
 */

public class MessageSummaryManager {

    public static void registerMessageSummaryTransform(Integer messageType, IMessageSummaryTransform<MessageDO, CallContext> hook) {
        IMessageSummaryTransform<MessageModel, CallContext> realHook =
                new MessageSummaryAdapter(hook);
        // The ripple layer keys the wrapped transform by message type.
        RippleMessageSummaryManager.registerMessageSummaryTansform(messageType, realHook);
    }

    /**
     * ripple的构造是负责从MessgaeModel转换给SDK的MessageDO。
     * 所以在执行用户定制的transform的时候，需要做一次转换
     */
    public static class MessageSummaryAdapter implements IMessageSummaryTransform<MessageModel, CallContext> {
        public IMessageSummaryTransform<MessageDO, CallContext> realHook;

        public MessageSummaryAdapter(IMessageSummaryTransform<MessageDO, CallContext> realHook) {
            this.realHook = realHook;
        }

        @Override
        public String getSummary(MessageModel element, CallContext context) {
            // The context identifier serves as the account for the conversion, so context must be
            // non-null.
            MessageDO message = MessageConverter.convertMessageToMessageDO(element, context.getIdentifier());
            return realHook.getSummary(message, context);
        }
    }

}
