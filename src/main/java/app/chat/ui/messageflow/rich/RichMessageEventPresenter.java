/*
 * Handles events on rich message content: a long click opens an operation menu through menuHost,
 * and a plain click is ignored.
 */
package app.chat.ui.messageflow.rich;

import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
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
 * Description : Shows the message menu on a long click.
 */
public class RichMessageEventPresenter extends MessagePresenter implements EventListener {

    public MessageOperationHandler menuHost;

    public RichMessageEventPresenter(MessageOperationHandler menuHost) {
        this.menuHost = menuHost;
    }

    public final void showMessageMenu(MessageVO<RichContent> MessageVO) {
        // The message tag must be a MessageDO, or this cast throws.
        MessageDO imMessage = (MessageDO)MessageVO.tag;
        // prepare menu items
        List<String> keyList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // keyList and titleList are parallel lists; status 13 puts resend first, and delete is
        // always added last.
        if (imMessage.messageStatus == 13) {
            keyList.add("resend");
            titleList.add(menuHost.getString(R.string.lazada_im_btn_resend));
        }
        keyList.add("delete");
        titleList.add(menuHost.getString(R.string.lazada_im_btn_delete));
        menuHost.showOperationDialog(imMessage, keyList, titleList, null);
    }

    @Override
    public boolean onEvent(Event event) {
        switch(event.name){
            case "message_click_content":
                break;
            case "message_long_click_content":
                showMessageMenu((MessageVO<RichContent>)(event.object));
        }
        // Returns false for every event, including a long click it has handled.
        return false;
    }
}
