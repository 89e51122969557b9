package conversation.list.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.BasePresenter;
import com.taobao.message.opensdk.component.list.ConversationListView;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.dataprovider.IChatInfo;
import com.alibaba.global.message.platform.data.observer.ObservableArrayListEx;
import com.taobao.message.platform.dataprovider.ObserverListBinder;

import conversation.list.ColorTagMatcher;
import conversation.list.ConversationChangeListener;
import conversation.list.repository.MessageConversationRepository;

import java.util.List;

/**
 * Mirrors the repository's live list into its own list, attaching the matched color tag to each
 * item. Results are relayed to the view on the main thread and to changeListener.
 */
public class ConversationListPresenter implements BasePresenter, EventListener {

    public ConversationListView listView;
    public Context context;
    public Handler handler;

    public MessageConversationRepository repository;
    public ObservableList<ConversationDO> conversations;
    public ObserverListBinder<ConversationDO, ConversationDO> listBinder;
    public IChatInfo chatInfo;
    public ConversationChangeListener changeListener;

    private static final String TAG = "ConversationListPresenter";

    /**
     * Fallback that ends the refresh spinner if the repository has not answered. Every refresh
     * completion removes it.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if(listView != null){
                listView.completeRefresh();
            }
        }
    };

    public ConversationListPresenter(String identifier, ConversationListView listView, Code code) {
        MessageLog.d(TAG, "ConversationListPresenter()");
        this.listView = listView;
        // The view reads this list, not the repository's list.
        conversations = new ObservableArrayListEx<>();
        chatInfo = new DefaultChatInfo(code, identifier);
        repository = new MessageConversationRepository(identifier, chatInfo);

        // Bound to the main looper, so everything posted runs on the UI thread whichever thread
        // built the presenter.
        handler = new Handler(Looper.getMainLooper());
        // convert sets colorTagInfo on the source object itself and returns that same object.
        listBinder = new ObserverListBinder<ConversationDO, ConversationDO>(repository.getRecentConversation(), conversations) {
            public ConversationDO applyColorTag(ConversationDO src) {
                src.colorTagInfo = ColorTagMatcher.findColorTag(src);
                return src;
            }

            @Override
            public ConversationDO convert(ConversationDO conversationDO) {
                applyColorTag(conversationDO);
                return conversationDO;
            }
        };
        // From here on, every change to the repository list passes through convert.
        repository.getRecentConversation().addOnListChangedCallback(listBinder);
        // Repository events arrive in onEvent.
        repository.setEventListener(this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        repository.enter();
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        repository.destroy();
    }
    public void setChangeListener(ConversationChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Every start is followed by an end broadcast 10 s later, even if loading finished earlier.
     * These posts are cancelled only by destory, so repeated calls each send their own end.
     */
    public final void startLoading() {
        sendBroadcast("message_fragment_msg_receiving");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcast("message_fragment_msg_load_end");
            }
        }, 10 * 1000L);
    }

    public ObservableList<ConversationDO> getConversations() {
        return conversations;
    }

    /**
     * Type 1 loads unread, type 2 loads starred and needs a non-empty starTag, and any other value
     * loads all.
     */
    public void loadMore(int type,String starTag) {
        startLoading();
        GetResultListener loadListener = new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void state, Void data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeLoadMore();
                        sendBroadcast("message_fragment_msg_load_end");
                        if (changeListener != null) {
                            MessageLog.d(TAG, "loadMore.onSuccess");
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });
            }

            @Override
            public void onError(String errCode, String errInfo, Void state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeLoadMore();
                        sendBroadcast("message_fragment_msg_load_end");
                        if (changeListener != null) {
                            MessageLog.d(TAG, "loadMore.onError");
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });
            }
        };
        switch (type){
            case 1:
                repository.loadMoreUnreadConversations(loadListener);
                break;
            case 2:
                // An empty starTag throws in debug builds. Otherwise it returns silently, after
                // startLoading has already broadcast the start.
                if (TextUtils.isEmpty(starTag)){
                    if (Env.isDebug()){
                        throw new RuntimeException("starTag 不能为空");
                    }else {
                        return;
                    }
                }
                repository.loadMoreStarredConversations(loadListener,starTag);
                break;
            //全部
            default:
                repository.loadMoreConversations(loadListener);
                break;
        }
    }

    public void refresh() {
        MessageLog.i(TAG, "下拉Sync节点");
        startLoading();
        // Posted before the request so that a callback arriving immediately on the main thread can
        // still remove it. The spinner closes after 3 s at the latest.
        handler.postDelayed(refreshRunnable,3000);
        repository.refreshConversations(new GetResultListener<Object, Void>() {
            @Override
            public void onSuccess(Object state, Void data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeRefresh();
                        handler.removeCallbacks(refreshRunnable);
                        if (changeListener != null) {
                            MessageLog.d(TAG, "refresh, onSuccess");
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });
            }

            @Override
            public void onError(String errCode, String errInfo, Void state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeRefresh();
                        handler.removeCallbacks(refreshRunnable);
                        if (changeListener != null) {
                            MessageLog.d(TAG, "refresh, onError");
                            changeListener.onConversationsUpdated(getConversations());
                        }
                        // Only the error path sends the end broadcast here. On success, the
                        // delayed broadcast from startLoading ends loading.
                        sendBroadcast("message_fragment_msg_load_end");
                    }
                });
            }
        });
    }
    public void refreshStarredConversations(String starTag) {
        // An empty starTag does nothing at all: no request and no spinner timeout.
        if (TextUtils.isEmpty(starTag)){
            return;
        }
        // Unlike refresh, no startLoading is called here, so no loading broadcasts are sent.
        handler.postDelayed(refreshRunnable,3000);
        repository.refreshStarredConversations(new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void ret, Void data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeRefresh();
                        handler.removeCallbacks(refreshRunnable);
                        if (changeListener != null) {
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String info, Void data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeRefresh();
                        handler.removeCallbacks(refreshRunnable);
                        if (changeListener != null) {
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });

            }

        },starTag);
    }
    public void refreshUnreadConversations() {
        handler.postDelayed(refreshRunnable,3000);
        repository.refreshUnreadConversations(new GetResultListener<Void,Void>() {

            @Override
            public void onSuccess(Void ret, Void data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeRefresh();
                        handler.removeCallbacks(refreshRunnable);
                        if (changeListener != null) {
                            MessageLog.d(TAG, "refresh, onSuccess");
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String info, Void data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyDataSetChanged();
                        listView.completeRefresh();
                        handler.removeCallbacks(refreshRunnable);
                        if (changeListener != null) {
                            MessageLog.d(TAG, "refresh, onError");
                            changeListener.onConversationsUpdated(getConversations());
                        }
                    }
                });

            }
        });
    }

    /**
     * Removal is reported only on success, on the main thread. Errors are only logged, and
     * changeListener is not told.
     */
    public void removeConversations(List<ConversationDO> removedConversations) {
        repository.removeConversations(removedConversations, new GetResultListener() {
            @Override
            public void onSuccess(Object resultType, Object resultDes) {
                MessageLog.d(TAG, "removeConversions success");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (changeListener != null) {
                            changeListener.onConversationsRemoved(removedConversations);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String info, Object state) {
                MessageLog.e(TAG, "removeConversions error, " + code + ", " + info);
            }
        });
    }

    /**
     * Runs inline when already on the main thread, so callbacks may complete within the repository
     * call itself.
     */
    public final void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public final void sendBroadcast(String action) {
        // Until setContext is called, broadcasts are dropped.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onEvent(Event<?> event) {
        // changeListener hears only "updateSession" events.
        if ("updateSession".equals(event.name)) {
            if (changeListener != null) {
                MessageLog.d(TAG, "onEvent:"+event.name);
                changeListener.onConversationsUpdated(getConversations());
            }
        }
        // The view is notified for every event, whatever its name.
        listView.notifyDataSetChanged();
    }
}
