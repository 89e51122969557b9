/*
 * Contract for filling a view holder with one rich-content message at a list position.
 */
package app.chat.messageflow.item;

import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
import com.taobao.message.uicommon.model.MessageVO;

public interface ContentBinder {
    public void bind(MessageViewHolder holder, MessageVO<RichContent> messageVO,int position);
}
