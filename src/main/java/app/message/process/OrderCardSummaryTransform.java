/*
 * Summary transform that ignores both arguments and returns one localised order card string from
 * the resources.
 */
package app.message.process;

import android.content.Context;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.tmoversea.android.R;

//订单卡片消息
public class OrderCardSummaryTransform implements IMessageSummaryTransform<MessageDO, CallContext> {

    public Context context;

    public OrderCardSummaryTransform(Context context) {
        this.context = context;
    }

    @Override
    public String getSummary(MessageDO data, CallContext message) {
        // Relies on the constructor's Context; because the message is never read, a null message
        // still gets this text.
        return context.getString(R.string.im_pushtext_ordercard);
    }
}
