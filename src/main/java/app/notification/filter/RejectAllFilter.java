/*
 * Filter that matches no message; the argument is never read.
 */
package app.notification.filter;

import com.taobao.message.orm_common.model.MessageModel;

public class RejectAllFilter implements MessageFilter {

    @Override
    public boolean matches(MessageModel message) {
        return false;
    }
}
