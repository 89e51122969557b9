/*
 * All behaviour comes from MessageContentPresenter; this class only hands the operation handler to
 * it for follow messages.
 */
package ui.chat.follow;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowContent;

public class FollowMenuPresenter extends MessageContentPresenter<FollowContent> {

    public FollowMenuPresenter(MessageOperationHandler context) {
        super(context);
    }

}
