/*
 * Filter that passes messages unless their chat body reports a nonzero read status.
 */
package app.notification.filter;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;

/**
 * 按消息的 readStatus 过滤，readStatus 为 0 或消息体不是 ChatMessageBody 时满足条件
 */
public class UnreadMessageFilter implements MessageFilter {

    @Override
    public boolean matches(MessageModel message) {
        // Defaults to true, so a null or non-chat body matches; read status 0 matches and 1 does
        // not.
        boolean result = true;
        if (message.getBody() != null && message.getBody() instanceof ChatMessageBody) {
            ChatMessageBody chatMessage = message.getBody();
            MessageLog.d("notifyFilter", "message.readStatus = " + (chatMessage.getReadStatus() == 0));
            result = chatMessage.getReadStatus() == 0;
        }
        return result;
    }
}
