/*
 * Receives click events from the order card and sorts them by arg0 into the change-address and
 * confirm-receipt cases set by the card renderer. Long clicks and other event names take no
 * action, and onEvent returns false for every event.
 */
package app.chat.coicard;

import android.text.TextUtils;

import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

/**
 * 自定义message presenter
 */
public class CoiContentClickHandler extends MessageContentPresenter<CoiContent> {

    public CoiContentClickHandler(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }


    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_long_click_content":

                break;
            case "message_click_content":

                MessageVO vo = (MessageVO) event.object;
                if (vo != null) {
                    // arg0 is cast to String; a null or empty action skips both branches.
                    String action = (String) event.arg0;
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals("click_event_change")) {
                            //变更地址

                        } else if (action.equals("click_event_confirm")) {
                            //确认收货

                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
