/*
 * Summary transform that returns the "txt" entry of the message's messageData, falling back to a
 * localised default string when the message or its messageData is null.
 */
package app.message.process;

import android.content.Context;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.tmoversea.android.R;

//文本消息概要计算
public class PlainTextSummaryTransform implements IMessageSummaryTransform<MessageDO, CallContext> {

    public Context context;

    public PlainTextSummaryTransform(Context context) {
        this.context = context;
    }

    @Override
    public String getSummary(MessageDO data, CallContext message) {
        String summary;
        if(data != null && data.messageData != null) {
            // String.valueOf turns a missing "txt" key into the text "null" instead of using the
            // default.
            summary = String.valueOf(data.messageData.get("txt"));
        } else {
            summary = context.getString(R.string.im_pushtext_defaultmsg);
        }
        return summary;
    }
}
