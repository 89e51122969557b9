/*
 * Handles events raised by presale cards. For "message_click_content" it casts the event object to
 * a presale message and reads arg0 as an operator string, then branches on the view-order and
 * pay-now operators. Long clicks and unknown names fall through, and onEvent returns false in
 * every case.
 */
package app.chat.card.presale;

import android.text.TextUtils;

import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleContent;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

/**
 * 预售卡片消息内容处理器
 */

public class PreSaleEventHandler extends MessageContentPresenter<PreSaleContent> {

    public PreSaleEventHandler(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }

    @Override
    public boolean onEvent(Event event) {
        MessageVO<PreSaleContent> messageVO = null;
        switch (event.name) {
            case "message_click_content":
                // Only the raw MessageVO type is checked at run time, because the generic argument
                // is erased.
                messageVO = (MessageVO<PreSaleContent>) event.object;
                if (messageVO == null) {
                    break;
                }

                // arg0 carries the operator string that PreSaleRenderer's buttons attach.
                String operator = (String) event.arg0;
                if(!TextUtils.isEmpty(operator)){
                    if(operator.equals("click_event_presale_vieworder")){
                        // 查看订单：暂不处理

                    }else if(operator.equals("click_event_presale_paynow")){
                        // 立即付款：暂不处理
                    }
                }
                break;
            case "message_long_click_content":
                break;

        }
        // Returns false for handled and unhandled events alike.
        return false;
    }
}
