/*
 * Presenter for share-card content that adds no behaviour of its own: it passes the operation
 * handler to its base class and forwards content clicks to the base implementation unchanged.
 */
package message.renderer.share;

import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareContent;
import com.taobao.message.uicommon.model.MessageVO;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class ShareCardBinder extends MessageContentPresenter<ShareContent> {
    public ShareCardBinder(MessageOperationHandler messageOperationHandler) {
        super(messageOperationHandler);
    }

    @Override
    public void onContentClick(MessageVO<ShareContent> vo) {
        super.onContentClick(vo);
    }
}
