/*
 * Contract for turning one new message into a user-visible notification.
 */
package app.notification;

import com.taobao.message.orm_common.model.MessageModel;

public interface Notifier {
    /**
     * 处理一条新消息。定义个一个抽象的显示消息的行为。
     */
    void notify(MessageModel message);
}
