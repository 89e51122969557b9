/*
 * Contract between the quick-reply panel and its model: attach a view, load replies into it, and
 * send a chosen reply to a user.
 */
package app.quickreply.ui;

import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;

public interface QuickReplyListener {
    void attachView(QuickReplyView view);
    void loadQuickReplies();
    void sendQuickReply(QuickReplyInfo info, String userId);
}
