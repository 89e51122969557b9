/*
 * Summary transform for system notices: it puts a localised notice label in front of the "txt"
 * entry of messageData, or returns the localised default text when the message or its messageData
 * is null.
 */
package app.message.process;

import android.content.Context;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.tmoversea.android.R;

//系统通知消息概要计算
public class SystemNoticeSummaryTransform implements IMessageSummaryTransform<MessageDO, CallContext> {

    public Context context;

    public SystemNoticeSummaryTransform(Context context) {
        this.context = context;
    }

    @Override
    public String getSummary(MessageDO data, CallContext message) {
        String summary;
        if(data != null && data.messageData != null) {
            summary = String.valueOf(data.messageData.get("txt"));
            // The label is prepended as it stands, with no separator; a missing "txt" key gives
            // the label followed by the text "null".
            summary = context.getString(R.string.im_pushtext_systemnotice) + summary;
        } else {
            summary = context.getString(R.string.im_pushtext_defaultmsg);
        }
        return summary;
    }
}
