/*
 * Summary transform that ignores the message and the call context and returns one localised image
 * string from the resources.
 */
package app.message.process;

import android.content.Context;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.tmoversea.android.R;

//图片消息概要计算
public class ImageSummaryTransform implements IMessageSummaryTransform<MessageDO, CallContext> {

    public Context context;

    public ImageSummaryTransform(Context context) {
        this.context = context;
    }

    @Override
    public String getSummary(MessageDO data, CallContext message) {
        // Needs the Context passed to the constructor; data may be null because it is never read.
        return context.getString(R.string.im_pushtext_image);
    }
}
