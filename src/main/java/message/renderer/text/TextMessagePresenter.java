/*
 * Handles long presses on text messages. When onEvent receives "message_long_click_content", it
 * opens an operation dialog through the host. That dialog offers resend when the status is 13,
 * then copy and delete. On a successful operation the presenter copies the message text, shows a
 * toast for the outcome, and sends "event_long_click_copy" to the host's presenter.
 */
package message.renderer.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.zalnotra.msg.ui.component.messageflow.message.text.TextContent;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.listener.OperationResultListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.OperationResultModel;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageOperationHandler;

import java.util.ArrayList;
import java.util.List;

public class TextMessagePresenter extends MessagePresenter implements EventListener{
    /**
     * Supplies the strings, the operation dialog and the presenter used by the long-press menu.
     */
    public MessageOperationHandler host;
    public void onTextSet(String text) {

    }

    public TextMessagePresenter(MessageOperationHandler host) {
        this.host = host;
    }

    /**
     * 复制到剪贴板
     */
    public final boolean copyToClipboard(String text) {
        // Any failure, such as a missing clipboard service, is reported as false instead of being
        // thrown.
        try {
            ClipboardManager clipboard = (ClipboardManager) com.taobao.message.kit.util.Env.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // Creates a plain-text clip with a fixed label; setting it replaces whatever the
            // clipboard held.
            ClipData clip = ClipData.newPlainText("剪贴板内容", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public final void copyAndToast(String text) {
        if (copyToClipboard(text)) {
            Toast.makeText(com.taobao.message.kit.util.Env.getApplication(), R.string.lazada_im_tip_copy_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(Env.getApplication(), R.string.lazada_im_tip_copy_fail, Toast.LENGTH_SHORT).show();
        }
    }


    public final void showLongClickMenu(final MessageVO<TextContent> vo) {
        // vo.tag must hold a MessageDO, or the cast throws.
        MessageDO msg = (MessageDO) vo.tag;
        // Messages with status 20 get no menu at all.
        if (msg.messageStatus == 20) {
            return;
        }
        // keyList and titleList stay index-aligned, because each key is added together with its
        // title.
        List<String> keyList = new ArrayList<String>();
        List<String> titleList = new ArrayList<>();
        if (msg.messageStatus == 13) {
            keyList.add("resend");
            titleList.add(host.getString(R.string.lazada_im_btn_resend));
        }
        keyList.add("custem_copy");
        titleList.add(host.getString(R.string.lazada_im_btn_copy));
        keyList.add("delete");
        titleList.add(host.getString(R.string.lazada_im_btn_delete));
        host.showOperationDialog(msg, keyList, titleList, new OperationResultListener<String, Object>() {
            @Override
            public void onOperationSuccess(OperationResultModel<String, Object> operationResultModel) {
                // On success, the message title is copied and the copy-success or copy-failure
                // toast is shown.
                copyAndToast(vo.content.title);

                // The copy event goes to the host's presenter only when both are present.
                if (host != null && host.getPresenter()!= null){
                    host.getPresenter().onEvent(new Event<MessageVO>("event_long_click_copy"));
                }
            }

            @Override
            public void onOperationFailed(int i, String s, OperationResultModel<String, Object> operationResultModel) {

            }
        });
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                break;
            case "message_long_click_content":
                showLongClickMenu((MessageVO<TextContent>) event.object);
                break;
        }
        // Always returns false, so no event is reported as consumed.
        return false;
    }

}
