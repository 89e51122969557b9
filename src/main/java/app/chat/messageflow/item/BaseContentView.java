/*
 * Base for simple message item views that stores the latest message list handed to
 * onBindMessageVOList so subclasses can read neighbouring messages when binding.
 */
package app.chat.messageflow.item;

import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;

public abstract class BaseContentView<T,Holder extends MessageViewHolder> extends MessageView<T,Holder> implements MessageContentConverter<T> {
    public List<MessageVO> messageList;
    @Override
    public void onBindMessageVOList(List<MessageVO> messageList) {
       this.messageList = messageList;
    }
}
