/*
 * Filter that matches only chat-body messages whose template type is not 2.
 */
package app.notification.filter;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;

/**
 * 按消息体的 templateType 过滤，templateType 不为 2 的 ChatMessageBody 满足条件
 */
public class TemplateTypeFilter implements MessageFilter {

    @Override
    public boolean matches(MessageModel message) {
        boolean result = false;
        if (message.getBody() != null && message.getBody() instanceof ChatMessageBody) {
            MessageLog.d("notifyFilter", "templateType = " + message.getBody().getTemplateType());
            // Template type 1 matches and 2 does not; a null or non-chat body keeps the false
            // default. message itself must not be null.
            result = message.getBody().getTemplateType() != 2;
        }
        return result;
    }
}
