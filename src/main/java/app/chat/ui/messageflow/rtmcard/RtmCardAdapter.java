/*
 * Presents RTM card messages by passing the menu host to MessageContentPresenter and adds no
 * behaviour of its own.
 */
package app.chat.ui.messageflow.rtmcard;

import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class RtmCardAdapter extends MessageContentPresenter<RtmContent> {

    public RtmCardAdapter(MessageOperationHandler menuHost) {
        super(menuHost);
    }

}
