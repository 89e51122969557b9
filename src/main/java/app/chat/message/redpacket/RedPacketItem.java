/*
 * Presenter for red-packet card content; it passes the operation handler to
 * MessageContentPresenter and adds nothing else.
 */
package app.chat.message.redpacket;

import com.zalnotra.msg.ui.component.messageflow.message.redpack.RedPacketCard;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class RedPacketItem extends MessageContentPresenter<RedPacketCard> {

    public RedPacketItem(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }
}
