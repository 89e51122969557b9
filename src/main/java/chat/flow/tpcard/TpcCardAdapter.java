/*
 * A presenter for TPCContent messages that passes the MessageOperationHandler to
 * MessageContentPresenter and adds no behavior of its own.
 */
package chat.flow.tpcard;

import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class TpcCardAdapter extends MessageContentPresenter<TPCContent> {

    public TpcCardAdapter(MessageOperationHandler messageList) {
        super(messageList);
    }

}
