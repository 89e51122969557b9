/*
 * Declares a message content presenter for WimoContent that adds nothing of its own and only
 * passes the operation handler to its parent.
 */
package app.messageflow.wimo;

import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class WimoCardComponent extends MessageContentPresenter<WimoContent> {


    public WimoCardComponent(MessageOperationHandler messageOperationHandler) {
        super(messageOperationHandler);
    }



}
