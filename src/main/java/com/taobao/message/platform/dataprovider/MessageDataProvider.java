/*
 * Shows the messages of one chat as MessageDO objects by wrapping a NodeDataProvider of message
 * nodes. A UI-thread transform binder mirrors the node list into mMessageList, converting each
 * MessageModel node. Loading, sending, updating, removing and incoming events each change the
 * nodes and then call refresh. refresh flushes the binder on the main thread before the caller's
 * listener or mEventListener runs. Sending converts MessageDOs to MessageModels and hands them to
 * the message datasource; SendListener then adds the locally saved copies, replaces them with the
 * server's results, or marks them failed.
 */
package com.taobao.message.platform.dataprovider;

import androidx.databinding.ObservableList;

import com.alibaba.global.message.platform.data.observer.ObservableArrayListEx;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.listener.LocalGetResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat for its screen: the node provider loads them (store, then server
 * history) and keeps them in order; this provider shows them as MessageDO, sends new ones (shown
 * at once as sending, then as the server answered), updates and removes them. Each change of the
 * node list reaches the MessageDO list on the main thread when the binder's batch is flushed (see
 * refresh), before the caller hears of it.
 */
public class MessageDataProvider implements EventListener, IDataProvider {
    public static final String TAG = "MessageDataProvider";
    /**
     * Node type handed to the NodeDataProvider so it loads message nodes.
     */
    public static final int NODE_TYPE_MESSAGE = 2;

    public String mIdentifier;
    public IChatInfo mChatInfo;
    public NodeDataProvider mNodeDataProvider;
    public ObservableList<MessageDO> mMessageList = new ObservableArrayListEx<MessageDO>();
    public ObserverListUIThreadTransformBinder<ContentNode, MessageDO> mBinder;
    public EventListener mEventListener;

    public MessageDataProvider(String identifier, IChatInfo chatInfo, int mode) {
        this.mIdentifier = identifier;
        this.mChatInfo = chatInfo;
        // The null last argument and mode are passed through unchanged to the node provider.
        mNodeDataProvider = new NodeDataProvider(identifier, chatInfo, mode, NODE_TYPE_MESSAGE, null);
        // Events from the node provider come back through onEvent, which forwards them only after
        // a refresh.
        mNodeDataProvider.setEventListener(this);
        // Any node that is not a MessageModel converts to null rather than a MessageDO.
        mBinder = new ObserverListUIThreadTransformBinder<ContentNode, MessageDO>(mNodeDataProvider.getObservableList(), mMessageList) {
            @Override
            public MessageDO convert(ContentNode node) {
                return node instanceof MessageModel
                        ? MessageConverter.convertMessageToMessageDO((MessageModel) node, mIdentifier) : null;
            }
        };
        // Registering the binder as a list callback is what lets node changes reach mMessageList;
        // destory removes it.
        mNodeDataProvider.getObservableList().addOnListChangedCallback(mBinder);
    }

    public MessageDatasource messageDatasource() {
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier);
    }

    public void start() {
        mNodeDataProvider.start();
    }

    public void enter() {
    }

    public void destory() {
        // The binder is unregistered before the node provider is destroyed, so no later node
        // change is pushed into mMessageList.
        mNodeDataProvider.getObservableList().removeOnListChangedCallback(mBinder);
        mNodeDataProvider.destory();
    }

    public ObservableList<MessageDO> getObservableList() {
        return mMessageList;
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    public void setAppendNewMode(int appendNewMode) {
        mNodeDataProvider.setAppendNewMode(appendNewMode);
    }

    public void addDataProviderHook(IDataProviderHook hook) {
        mNodeDataProvider.addDataProviderHook(hook);
    }

    public void removeDataProviderHook(IDataProviderHook hook) {
        if (hook != null) {
            // The hook is removed from the node provider first, then told to release its
            // resources; a null hook is ignored.
            mNodeDataProvider.removeDataProviderHook(hook);
            hook.onDestory();
        }
    }

    public void loadMore(final GetResultListener<List<Code>, Void> listener, String locateMessageId) {
        // The true flag and locateMessageId are passed straight to the node provider, and each
        // callback waits for a refresh before reaching the caller.
        mNodeDataProvider.loadMore(new GetResultCacheListener<List<Code>, Void>() {
            @Override
            public void onCache(final List<Code> result, final Void data) {
                refresh(new Runnable() {
                    @Override
                    public void run() {
                        // Cached results go only to a listener that accepts them; a null listener
                        // fails the instanceof check as well.
                        if (listener instanceof GetResultCacheListener) {
                            ((GetResultCacheListener<List<Code>, Void>) listener).onCache(result, data);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final List<Code> result, final Void data) {
                refresh(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result, data);
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMsg, final Void data) {
                refresh(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg, data);
                        }
                    }
                });
            }
        }, true, locateMessageId);
    }

    /**
     * Applies the node list's pending changes to the MessageDO list on the main thread, then runs
     * then (there too).
     */
    public void refresh(final Runnable then) {
        mBinder.notifyDataSetChanged(new RefreshToAdapter() {
            @Override
            public void notifyDataSetChanged() {
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    /**
     * Sends the messages into this chat (flag 1 sends failed ones again).
     */
    public void send(final List<MessageDO> messages, final int flag) {
        // A null or empty list sends nothing, and no listener is told.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The conversation code is resolved first, which may open the session. Messages without a
        // conversation code are given this one before conversion.
        mNodeDataProvider.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code code, Void data) {
                CallContext context = CallContext.obtain(mIdentifier);
                List<MessageModel> models = new ArrayList<>();
                for (MessageDO messageDO : messages) {
                    if (messageDO.conversationCode == null) {
                        messageDO.conversationCode = code;
                    }
                    models.add(MessageConverter.convertMessageDOToMessageModel(messageDO, context));
                }
                MessageDatasource datasource = messageDatasource();
                if (datasource == null) {
                    // With no message store the send ends here, only logged, and the messages
                    // never appear in the list.
                    MessageLog.e(TAG, "no message store for ", mIdentifier);
                    return;
                }
                // Each send gets its own SendListener, and the flag is passed through as given.
                datasource.sendRippleMessage(models, flag, new SendListener(), context);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void data) {
                MessageLog.e(TAG, "send: no conversation, ", errorCode, " ", errorMsg);
            }
        });
    }

    public class SendListener implements LocalGetResultListener<List<MessageModel>, Object> {
        @Override
        public void onLocalDataReady(List<MessageModel> data, Object context) {
            // The locally saved copies are added as new nodes, so they show at once while the
            // server has not answered.
            mNodeDataProvider.addData(new ArrayList<ContentNode>(data), FetchType.FetchTypeNew);
            refresh(changed("update_send_message_event_name"));
        }

        @Override
        public void onLocalResultSuccess(List<MessageModel> data, Object context) {
        }

        @Override
        public void onLocalResultFailed(String errorCode, String errorMsg, Object context) {
            MessageLog.e(TAG, "send: local save failed, ", errorMsg);
        }

        @Override
        public void onSuccess(List<MessageModel> result, Object data) {
            // Server results replace held nodes matched by server or client id; results matching
            // no held node are dropped by updateData.
            mNodeDataProvider.updateData(new ArrayList<ContentNode>(result));
            refresh(changed("message_udate"));
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object data) {
            MessageLog.e(TAG, "send failed, ", errorCode, " ", errorMsg);
            // Every message node still in status 11 is moved to status 13, not only this batch's
            // messages, and the changed nodes are then pushed through updateData.
            List<ContentNode> failed = new ArrayList<>();
            for (ContentNode node : mNodeDataProvider.getDataList()) {
                if (node instanceof MessageModel && ((MessageModel) node).getStatus() == 11) {
                    ((MessageModel) node).setStatus(13);
                    failed.add(node);
                }
            }
            mNodeDataProvider.updateData(failed);
            refresh(changed("message_udate"));
        }
    }

    public void update(List<MessageDO> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        CallContext context = CallContext.obtain(mIdentifier);
        List<MessageModel> models = new ArrayList<>();
        for (MessageDO messageDO : messages) {
            // Each MessageDO becomes a MessageModel, persisted when a message store exists; the
            // shown list is updated either way.
            models.add(MessageConverter.convertMessageDOToMessageModel(messageDO, context));
        }
        MessageDatasource datasource = messageDatasource();
        if (datasource != null) {
            datasource.updateMessageItems(models, context);
        }
        mNodeDataProvider.updateData(new ArrayList<ContentNode>(models));
        refresh(changed("message_udate"));
    }

    public void remove(List<Code> codes) {
        if (codes == null || codes.isEmpty()) {
            return;
        }
        MessageDatasource datasource = messageDatasource();
        if (datasource != null) {
            // Messages are deleted from the store, then the held nodes whose codes equal a given
            // code are collected and removed from the list.
            datasource.deleteMessagesByCodeList(codes, CallContext.obtain(mIdentifier));
        }
        List<ContentNode> removed = new ArrayList<>();
        for (ContentNode node : mNodeDataProvider.getDataList()) {
            if (codes.contains(node.getNodeCode())) {
                removed.add(node);
            }
        }
        mNodeDataProvider.removeData(removed);
        refresh(changed("message_udate"));
    }

    @Override
    public List<ContentNode> getDataList() {
        return mNodeDataProvider.getDataList();
    }

    @Override
    public void notifyDataSetChanged(List<ContentNode> contentNodes) {
        // Hands the changed nodes to the node provider, which owns the list.
        mNodeDataProvider.notifyDataSetChanged(contentNodes);
    }

    @Override
    public void onEvent(final Event<?> event) {
        // Refreshing first means the screen already shows the nodes the event refers to when
        // mEventListener is told.
        refresh(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onEvent(event);
                }
            }
        });
    }

    /** Tells the screen, once the list shows the change, that its messages changed (name). */
    private Runnable changed(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onEvent(Event.obtain(EventType.MessageChangedTypeUpdate.name(), name, null));
                }
            }
        };
    }
}
