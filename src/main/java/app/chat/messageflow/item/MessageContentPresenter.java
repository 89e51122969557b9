package app.chat.messageflow.item;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageOperationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles click and long-press on a message body. Subclasses override onContentClick for click
 * behavior.
 */
public class MessageContentPresenter<RichMessageContent extends RichContentMarker> extends MessagePresenter implements EventListener {

    public MessageOperationHandler operationHandler;

    public MessageContentPresenter(MessageOperationHandler operationHandler) {
        super();
        this.operationHandler = operationHandler;
    }

    public void onContentClick(MessageVO<RichMessageContent> messageVO) {
        // override this method for your business logic
    }

    /**
     * messageVO.tag must be a non-null MessageDO.
     */
    public void showLongClickMenu(MessageVO<RichMessageContent> messageVO) {
        MessageDO messageDO = (MessageDO) messageVO.tag;

        List<String> actions = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        // status 13: sending failed
        if (messageDO.messageStatus == 13) {
            actions.add("resend");
            labels.add(operationHandler.getString(R.string.lazada_im_btn_resend));
        }

        actions.add("delete");
        labels.add(operationHandler.getString(R.string.lazada_im_btn_delete));

        // first params is your message DO
        // second params is a action list
        // third params is a label list for action
        // four params is implement OperationResultListener if you need to know action result
        operationHandler.showOperationDialog(messageDO, actions, labels, null);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                onContentClick((MessageVO) event.object);
                break;
            case "message_long_click_content":
                showLongClickMenu((MessageVO) event.object);
                break;

            default:
                break;
        }

        // Always returns false, so events are never consumed here.
        return false;
    }
}
