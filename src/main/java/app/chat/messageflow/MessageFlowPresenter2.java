/*
 * Handles UI events from the message list for one chat screen. onEvent first offers each event to
 * an optional chained listener, then checks the ignore set, then dispatches on the event name. A
 * resend request opens a two-choice dialog that resends or deletes the failed message through the
 * repository. Text from the "click_event_coi_dialog_send" event is wrapped by MessageFactory and
 * handed to the MessageListener, not the repository.
 */
package app.chat.messageflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.msgflow.FeaturePresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.opensdk.component.msgflow.MessageFlowView;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.message.build.MessageFactory;
import app.message.build.MessageListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageFlowPresenter2
extends FeaturePresenter implements EventListener{
    public Context context;
    public MessageFlowRepository repository;
    public MessageFlowView view;
    public MessageListener sender;
    /**
     * Event names listed here are rejected with false, but only after the chained listener has had
     * its chance.
     */
    public Set<String> ignoredEvents = new HashSet<>();
    public boolean isEventIgnored(String event) {
        return ignoredEvents.contains(event);
    }
    public MessageFlowPresenter2(Context context,MessageFlowRepository repository,MessageFlowView view,MessageListener messageSender) {
        this.context = context;
        this.repository = repository;
        this.view = view;
        this.sender = messageSender;
    }
    public final void onHeadImgClick(MessageVO messageVO) {
        MessageDO messageDO = (MessageDO) messageVO.tag;
    }
    /**
     * Acts only on status 2. A message whose bodyExt holds "warn" = "true" gets no dialog. A null
     * tag returns early.
     */
    public final void showResendDialog(final MessageVO message) {
        MessageDO messageDO = (MessageDO) message.tag;
        if (messageDO == null) {
            return;
        }
        // status 2: sending failed
        if (2 == message.status) {
            Map<String, String> bodyExt = messageDO.bodyExt;
            if (bodyExt != null) {
                if (bodyExt.containsKey("warn") && TextUtils.equals("true", bodyExt.get("warn"))) {
                    return;
                }
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
               // The item positions come from the resend_choices array: position 0 resends the tag
               // with flag 1, position 1 removes it by its messageCode, and any other position
               // does nothing.
               builder.setItems(R.array.resend_choices, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       if (which == 0) {
                           List<MessageDO> list = new ArrayList<>();
                           list.add((MessageDO) message.tag);
                           repository.sendMessage(list, 1);
                       }else if (which == 1) {
                           List<Code> list = new ArrayList<>();
                           list.add(((MessageDO) message.tag).messageCode);
                           repository.removeMessages(list);
                       }
                   }
               });
               Dialog dialog = builder.create();
               // Tapping outside does not dismiss the dialog, so the user has to pick an item or
               // use back.
               dialog.setCanceledOnTouchOutside(false);
               dialog.show();
        }
    }
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
    public final void sendTextMessage(String text) {
        // Null, empty and whitespace-only text are ignored. For example, "  " trims to length 0
        // and returns.
        if (text == null || text.trim().length() <= 0) {
            return;
        }
        MessageDO messageDO = MessageFactory.createTextMessage(text, "", null, null);
        List<MessageDO> list = new ArrayList<>();
        list.add(messageDO);
        sender.onSendMessage(list);
    }
    public EventListener eventListener;
    @Override
    public boolean onEvent(Event event) {
        if (eventListener != null) {
            // When the chained listener returns true, this method returns true and skips the
            // ignore set and the switch. A coi dialog send is still carried out on that path, so
            // the text is sent whichever path is taken.
            boolean chained = eventListener.onEvent(event);
            if (chained) {
                if (TextUtils.equals(event.name, "click_event_coi_dialog_send")) {
                    sendTextMessage(event.object.toString());
                }
                return true;
            }
        }
        if (isEventIgnored(event.name) == true) {
            return false;
        }
        switch (event.name) {
        case "message_click_headimg":
            onHeadImgClick((MessageVO) event.object);
            break;
        case "message_click_resend":
            showResendDialog((MessageVO)event.object);
            break;
        case "event_long_click_translation":
            // Only redraws the list. The per-message translate flag is set before this event by
            // MessageOperationHandler.
            view.notifyDataSetChanged();
            break;
        case "message_long_click_content":
            break;
        case "click_event_coi_dialog_send":
            sendTextMessage(event.object.toString());
            break;
        default:
            break;
        }
        // Events handled here always report false, leaving them unconsumed for the caller.
        return false;
    }
}
