/*
 * Base for rich-content message rows that have no sender info. onCreate builds a
 * MessageViewDelegate that binds the shared row parts, sets visibility from the neighbouring
 * messages and reports the item type. The subclass supplies the layout, which is inflated into the
 * row's view stub, and fills it in bindContent.
 */
package app.chat.messageflow.item;

import android.view.ViewStub;

import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageViewDelegate;

import java.util.List;

public abstract class BaseNoSenderContentView<RichMessageContent extends RichContentMarker, Holder extends MessageViewHolder>
        extends MessageView<RichMessageContent,Holder>
        implements MessageContentConverter<RichMessageContent> {
    public abstract int getLayoutResId();
    /**
     * Null until onCreate runs, so onBindViewHolder and getType must not be called before it.
     */
    public MessageViewDelegate delegate;
    public List<MessageVO> messageList;
    public String contentType;
    public BaseNoSenderContentView(String contentType) {
        this.contentType = contentType;
    }
    @Override
    public void onBindViewHolder(Holder holder, MessageVO<RichMessageContent> messageVO, int position) {
       if (holder == null) {
           return;
       }
       delegate.bindData(holder, messageVO, position);
       // Uses the list from onBindMessageVOList. If no list has been bound yet, the delegate
       // receives null.
       delegate.updateVisibility(holder, messageList, position);
       try {
           // A ViewStub removes itself from the hierarchy once inflated, so a recycled holder
           // usually finds null here and only rebinds content without inflating again.
           ViewStub stub = (ViewStub) holder.contentView.findViewById(R.id.tv_viewstub_item);
           if (stub != null) {
               stub.setLayoutResource(getLayoutResId());
               stub.inflate();
           }
           bindContent(holder, messageVO);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    public abstract void bindContent(MessageViewHolder holder,MessageVO<RichMessageContent> vo);
    @Override
    public int getType(MessageVO<RichMessageContent> messageVO, int position) {
        return delegate.getItemType(messageVO, position);
    }
    @Override
    public void onBindMessageVOList(List<MessageVO> messageList) {
        this.messageList = messageList;
    }
    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // The same no-sender layout is passed in both layout slots, so both directions use one
        // shape.
        delegate = new MessageViewDelegate(host, getListenerList(), R.layout.chatting_item_abs_rich_content_msg_no_sender, R.layout.chatting_item_abs_rich_content_msg_no_sender, this.contentType);
    }
}
