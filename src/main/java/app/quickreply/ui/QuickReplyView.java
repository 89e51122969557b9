/*
 * View side of the quick-reply panel. It receives the loaded reply list, which can be null when
 * the server returned an empty map, and also takes part in event dispatch and handling.
 */
package app.quickreply.ui;

import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.opensdk.widget.listener.IEventHandler;

import java.util.List;

public interface QuickReplyView extends IEventDispatch, IEventHandler {
    void setQuickReplies(List<QuickReplyInfo> quickReplies);
}
