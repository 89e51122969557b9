package conversation.list;

import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

import java.util.List;

/**
 * Updates receive the presenter's whole current list. Removals receive exactly the removed items.
 */
public interface ConversationChangeListener {
    void onConversationsUpdated(List<ConversationDO> updatedConversations);
    void onConversationsRemoved(List<ConversationDO> removedConversations);
}
