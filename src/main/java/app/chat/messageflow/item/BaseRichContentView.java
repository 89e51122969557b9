/*
 * Base for rich-content message rows with a sender. onCreate builds a MessageViewDelegate with
 * separate left and right layouts. It binds the shared row parts, sets visibility from the
 * neighbouring messages and gives the item type. On each bind, the content background is picked
 * from direction and status, the subclass layout is inflated into the view stub, and bindContent
 * fills it. notifyContentClick broadcasts content taps to the host's listeners.
 */
package app.chat.messageflow.item;

import android.view.ViewStub;

import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageViewDelegate;

import java.util.List;

public abstract class BaseRichContentView<RichMessageContent extends RichContentMarker, Holder extends MessageViewHolder>
        extends MessageView<RichMessageContent,Holder> 
        implements MessageContentConverter<RichMessageContent> {
    public MessageViewDelegate delegate;
    public List<MessageVO> messageList;
    public abstract int getLayoutResId();
    public String contentType;
    public BaseRichContentView(String contentType) {
        this.contentType = contentType;
    }
    @Override
    public void onBindViewHolder(Holder holder, MessageVO<RichMessageContent> messageVO, int position) {
        if (holder == null) {
            return ;
        }
        delegate.bindData(holder, messageVO, position);
        delegate.updateVisibility(holder, messageList, position);
       // direction 0: received; status 2: sending failed
       if (messageVO.direction == 0) {
           if (messageVO.status == 2) {
               holder.contentView.setBackgroundResource(R.drawable.chatfrom_error_bg);
           }else {
               holder.contentView.setBackgroundResource(R.drawable.chatfrom_bg);
           }
       }else {
           holder.contentView.setBackgroundResource(R.drawable.chatto_bg);
       }
       try {
           // Only found on the first bind of a holder. After inflate the stub is gone from the
           // hierarchy and later binds skip straight to bindContent.
           ViewStub stub = (ViewStub) holder.contentView.findViewById(R.id.tv_viewstub_item);
           if (stub != null) {
               stub.setLayoutResource(this.getLayoutResId());
               stub.inflate();
           }
           bindContent(holder, messageVO);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    public abstract void bindContent(MessageViewHolder holder, MessageVO<RichMessageContent> messageVO);
    public void notifyContentClick(MessageVO messageVO) {
        // MessageContentPresenter.onEvent handles this name by calling onContentClick.
        Event<MessageVO> event = new Event<MessageVO>("message_click_content", messageVO);
        List<EventListener> listenerList = getListenerList();
        // Every listener gets the event and return values are ignored, so one listener returning
        // true does not stop the others.
        for (EventListener listener : listenerList) {
            listener.onEvent(event);
        }
    }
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
        // Left and right layouts are passed here, unlike the no-sender base, which passes the same
        // layout twice.
        delegate = new MessageViewDelegate(host, getListenerList(), R.layout.chatting_item_abs_rich_content_msg_left, R.layout.chatting_item_abs_rich_content_msg_right, this.contentType);
    }
}
