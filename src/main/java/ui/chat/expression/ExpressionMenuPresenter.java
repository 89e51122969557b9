/*
 * Builds the long-press menu for expression messages and routes list events to it. A long click
 * opens a menu with delete and, depending on the message status, resend; a content click does
 * nothing. onEvent returns false for every event.
 */
package ui.chat.expression;

import app.chat.messageflow.MessageOperationHandler;
import com.zalnotra.msg.ui.component.messageflow.message.express.ExpressionContent;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionMenuPresenter extends MessagePresenter implements EventListener {

    public MessageOperationHandler context;

    public ExpressionMenuPresenter(MessageOperationHandler context) {
        this.context = context;
    }
    /**
     * The tag must be a MessageDO; any other tag throws ClassCastException.
     */
    public final void showLongClickMenu(MessageVO<ExpressionContent> messageVO) {
        MessageDO messageDO = (MessageDO) messageVO.tag;

        // keys and titles are parallel lists, so each key and its title are added together to keep
        // their indexes aligned; resend, when present, comes before delete.
        List<String> keys = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // 13: message failed to send, offer resend
        if (messageDO.messageStatus == 13) {
            keys.add("resend");
            titles.add(context.getString(R.string.lazada_im_btn_resend));
        }
        keys.add("delete");
        titles.add(context.getString(R.string.lazada_im_btn_delete));

        // The message and both lists go to the dialog; the last argument is passed as null.
        context.showOperationDialog(messageDO, keys, titles, null);
    }

    @Override
    public boolean onEvent(Event data) {

        switch (data.name) {
            case "message_click_content":
                {
                    break;
                }
            case "message_long_click_content":
                {
                    MessageVO<ExpressionContent> item = (MessageVO<ExpressionContent>) data.object;
                    showLongClickMenu(item);
                    break;
                }
            default:
                break;
        }
        return false;
    }
}
