package app.notification.filter;

import com.taobao.message.orm_common.model.MessageModel;

/**
 * Predicate deciding whether a message passes; the implementations here look only at its body.
 */
public interface MessageFilter {

    /**
     * 检测消息是否满足条件
     * @param message 被检测的消息
     * @return true 表示满足条件
     */
    boolean matches(MessageModel message);
}
