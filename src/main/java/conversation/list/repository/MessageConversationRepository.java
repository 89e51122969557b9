package conversation.list.repository;

import androidx.databinding.ObservableList;

import com.taobao.message.common.inter.service.IEventHandler;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.list.ConversationListRepository;
import com.taobao.message.platform.dataprovider.IChatInfo;
import com.taobao.message.platform.dataprovider.SessionDataProvider;

import java.util.List;

/**
 * Wraps SessionDataProvider. Every result is forwarded with null result and data, so callers learn
 * only success or failure.
 */
public class MessageConversationRepository implements ConversationListRepository, IEventHandler {

    public static String TAG = "IM_MessageConversationReposity";
    public SessionDataProvider dataProvider;
    public ObservableList<ConversationDO> conversations;

    public MessageConversationRepository(String identifier, IChatInfo IChatInfo) {
        MessageLog.e(TAG,"MessageConversationReposity()");
        // The provider is configured before start(), and its list is read only afterwards. Keep
        // this order.
        dataProvider = new SessionDataProvider(identifier, IChatInfo, 0);
        dataProvider.reverse(true);
        dataProvider.replaceFlag(0);
        dataProvider.start();
        // This is the provider's own live list. The presenter observes it for changes.
        conversations = dataProvider.getObservableList();
    }

    @Override
    public ObservableList<ConversationDO> getRecentConversation() {
        return conversations;
    }

    public void refreshConversations(final GetResultListener<Object, Void> listener) {
        // Cached and final results both map to onSuccess. The listener may therefore be called
        // twice for one refresh.
        dataProvider.refresh(new GetResultCacheListener<Void, Void>() {
            @Override
            public void onCache(Void result, Void data) {
                listener.onSuccess(null, null);
            }

            @Override
            public void onSuccess(Void result, Void data) {
                listener.onSuccess(null, null);
            }

            @Override
            public void onError(String code, String info, Void data) {
                listener.onError(code, info, null);
            }
        });
    }

    public void refreshStarredConversations(final GetResultListener<Void, Void> listener,String starTag) {
        // The starred and unread refreshes forward no cache stage, only the final success or
        // error.
        dataProvider.refreshStaredSessions(new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void result, Void data) {
                listener.onSuccess(null, null);
            }
            @Override
            public void onError(String code, String info, Void data) {
                listener.onError(code, info, null);
            }
        },starTag);
    }

    public void refreshUnreadConversations(final GetResultListener<Void, Void> listener) {
        dataProvider.refreshUnreadSessions(new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void result, Void data) {
                listener.onSuccess(null, null);
            }
            @Override
            public void onError(String code, String info, Void data) {
                listener.onError(code, info, null);
            }
        });
    }

    public void loadMoreConversations(final GetResultListener<Void, Void> listener) {
        // As with refresh, the cache stage and the final stage are both reported as success.
        dataProvider.loadMoreSession(new GetResultCacheListener<Void, Void>() {
            @Override
            public void onCache(Void result, Void data) {
                listener.onSuccess(null, null);
            }

            @Override
            public void onSuccess(Void result, Void data) {
                listener.onSuccess(null, null);
            }

            @Override
            public void onError(String code, String info, Void data) {
                listener.onError(code, info, data);
            }
        });
    }

    public void loadMoreUnreadConversations(final GetResultListener<Void, Void> listener) {
       dataProvider.loadMoreUnreadSession(new GetResultCacheListener<Void, Void>() {
            @Override
            public void onCache(Void result, Void data) {
                listener.onSuccess(null, null);
            }

            @Override
            public void onSuccess(Void result, Void data) {
                listener.onSuccess(null, null);
            }

            @Override
            public void onError(String code, String info, Void data) {
                listener.onError(code, info, data);
            }
        });
    }

    public void loadMoreStarredConversations(final GetResultListener<Void, Void> listener,String starTag) {
       dataProvider.loadMoreStaredSession(new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void result, Void data) {
                listener.onSuccess(null, null);
            }
            @Override
            public void onError(String code, String info, Void data) {
                listener.onError(code, info, null);
            }
        },starTag);
    }

    @Override
    public void enter() {
        dataProvider.enter();
    }

    @Override
    public void destroy() {
        dataProvider.destory();
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        dataProvider.setEventListener(eventListener);
    }
    public void removeConversations(List<ConversationDO> removedConversations, GetResultListener listener) {
        // The caller's listener is passed straight through, so it receives the provider's results
        // unchanged.
        dataProvider.removeConversions(removedConversations, listener);
    }
}
