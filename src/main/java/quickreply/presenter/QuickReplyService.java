/*
 * Operations a quick-reply screen uses to load, save and delete replies.
 */
package quickreply.presenter;

import java.util.List;

public interface QuickReplyService {
    void setView(QuickReplyView view);
    void fetchQuickReplies();
    void deleteQuickReply(String contentId);
    void saveQuickReplies(List<String> replies);
}
