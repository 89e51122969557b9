/*
 * Handles events for image messages: a long press opens a menu with delete and, depending on
 * status, resend, and an "aus_get_url" event saves the resolved image address into the message's
 * local data and asks the message service for identifier to update the message. onEvent returns
 * false for every event.
 */
package ui.chat.image;

import android.text.TextUtils;

import app.chat.messageflow.MessageOperationHandler;

import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.platform.ServiceBus;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageMenuPresenter extends MessagePresenter implements EventListener {
    public String identifier;
    public MessageOperationHandler context;

    /**
     * identifier selects both the CallContext and the BaseMessageService instance used when
     * saving.
     */
    public ImageMenuPresenter(String identifier, MessageOperationHandler context) {
        this.identifier = identifier;
        this.context = context;
    }

    public final void showLongClickMenu(MessageVO<ImageContent> messageVO) {
        // The tag must be a MessageDO; any other tag throws ClassCastException.
        MessageDO messageDO = (MessageDO) messageVO.tag;

        // Parallel lists whose indexes must stay aligned; resend, when offered, comes before
        // delete.
        List<String> keys = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // 13: message failed to send, offer resend
        if (messageDO.messageStatus == 13) {
            keys.add("resend");
            titles.add(context.getString(R.string.lazada_im_btn_resend));
        }
        keys.add("delete");
        titles.add(context.getString(R.string.lazada_im_btn_delete));

        context.showOperationDialog(messageDO, keys, titles, null);
    }


    public final void saveRealImageUrl(MessageDO messageDO, String realImageUrl) {
        // Nothing is stored for a null message or an empty address, so an empty result never
        // overwrites a saved one.
        if (null == messageDO || TextUtils.isEmpty(realImageUrl)) {
            return;
        }

        List<MessageDO> updateList = new ArrayList<>();
        // localData is created on demand so the put below never meets a null map.
        if (messageDO.localData == null) {
            messageDO.localData = new HashMap<>();
        }

        // Stored under "realImageUrl", the same key ImageItemConverter.convert reads from
        // cacheRawData to restore imageUrl.
        messageDO.localData.put("realImageUrl", realImageUrl);

        updateList.add(messageDO);
        CallContext callContext = CallContext.obtain(identifier);
        // A one-element list is sent with a null listener, so the outcome of the update is not
        // observed here.
        ServiceBus.getInstance().get(BaseMessageService.class, identifier).updateMessageList(updateList, null, callContext);
    }

    @Override public boolean onEvent(Event data) {
        switch (data.name) {
            case "message_long_click_content":{
                MessageVO<ImageContent> item = (MessageVO<ImageContent>) data.object;
                showLongClickMenu(item);
                break;
            }

            case "aus_get_url":{//    表示获取到的真实图片地址
                MessageVO<ImageContent> message = (MessageVO<ImageContent>) data.object;
                MessageDO messageDO = (MessageDO) message.tag;
                // arg1 holds the address set by ImageItemConverter.dispatchGetUrlEvent.
                String realImageUrl = (String) data.arg1;
                saveRealImageUrl(messageDO, realImageUrl);
                break;
            }
            default:
                break;
        }
        return false;
    }
}
