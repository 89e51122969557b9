/*
 * Builds the long-press menu for a chat message. onEvent routes message_long_click_content to
 * showMessageMenu and ignores every other event. showMessageMenu offers resend for messages with
 * status 13 and delete for every message, then passes parallel key and label lists to the
 * MessageOperationHandler to show a dialog. onEvent returns false in every case.
 */
package app.chat.bubble;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageOperationHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageMenuPresenter extends MessagePresenter implements EventListener {


    public MessageOperationHandler context;

    public MessageMenuPresenter(MessageOperationHandler context) {
        this.context = context;
    }

    public final void showMessageMenu(MessageVO data) {
        // data.tag must carry a MessageDO; any other type fails this cast, and a null tag fails at
        // the status read.
        MessageDO messageDO = (MessageDO)data.tag;
        // The two lists are parallel: the key at index i pairs with the label at index i, so
        // entries must be added together.
        List<String> actionNameList = new ArrayList<>();
        List<String> actionTitleList = new ArrayList<>();

        // 发送失败的消息可重发
        if (messageDO.messageStatus == 13) {
            actionNameList.add("resend");
            actionTitleList.add(context.getString(R.string.lazada_im_btn_resend));
        }
        actionNameList.add("delete");
        actionTitleList.add(context.getString(R.string.lazada_im_btn_delete));

        context.showOperationDialog(messageDO, actionNameList, actionTitleList, null);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                break;

            case "message_long_click_content":
                // 收到消息长按的Event后，处理菜单的弹出
                showMessageMenu((MessageVO)event.object);
                break;

            default:
                break;
        }
        return false;
    }
}
