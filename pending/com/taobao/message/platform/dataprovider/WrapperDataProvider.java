/*
 * Exposes a tree-backed list of folders, sessions and messages as an observable list of
 * MessageWrapper. Paging, refresh, unread and starred queries are delegated to an internal
 * NodeDataProvider. The constructor binds the node provider's observable list to
 * mMessageWrapperList and registers this object as the node provider's event listener. Node-change
 * events therefore return through onEvent, are converted by MessageWrapperConverter and are passed
 * on to the listener given to setEventListener. Deletions run as TreeEngine tasks, and their
 * results are announced on the EventChannelSupport found for the same identifier.
 */
package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.global.message.platform.data.observer.ObservableArrayListEx;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.common.inter.service.type.MessageType;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.platform.convert.MessageWrapperConverter;
import com.taobao.message.platform.task.compute.remind.data.RemindClearData;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;

import androidx.databinding.ObservableList;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrapperDataProvider implements EventListener, IDataProvider {
    public static String TAG = "WrapperDataProvider";
    public static final int PAGE_SIZE = 15;

    public String mIdentifier;
    public EventListener mEventListener;
    public TreeEngine mTreeEngine;
    public SessionDatasource mSessionDataSource;
    public ObserverListBinder<MessageWrapper, MessageWrapper> observerListBinder;
    /**
     * Returned by getObservableList. It is filled by observerListBinder from mNodeList rather than
     * written directly by this class.
     */
    public ObservableList<MessageWrapper> mMessageWrapperList = new ObservableArrayListEx<MessageWrapper>();
    public ObservableList<MessageWrapper> mNodeList;
    public NodeDataProvider mNodeDataProvider;

    static {
        d_2.a(-49669221);
        d_2.a(821104547);
        d_2.a(-972944335);
    }

    public WrapperDataProvider(String identifier, IChatInfo imbaChatInfo, int pagingMode) {
        this(identifier, imbaChatInfo, pagingMode, new DefalutScheduler());
    }

    /**
     * The scheduler is handed only to NodeDataProvider. The TreeEngine and SessionDatasource are
     * looked up with the same identifier that the node provider receives.
     */
    public WrapperDataProvider(String identifier, IChatInfo imbaChatInfo, int pagingMode, Scheduler scheduler) {
        MessageLog.e(TAG, "NodeDataProvider()");
        mIdentifier = identifier;
        mTreeEngine = Module.getInstance().get(TreeEngine.class, mIdentifier);
        mSessionDataSource = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
        mNodeDataProvider = new NodeDataProvider(identifier, imbaChatInfo, pagingMode, scheduler);
        // With this registration, NodeDataProvider events reach onEvent, where they are filtered
        // by type and converted into wrappers.
        mNodeDataProvider.setEventListener(this);
        // Sets the initial flag to 0; replaceFlag later forwards other values to the same
        // provider.
        mNodeDataProvider.replaceFlag(0);
        mNodeList = mNodeDataProvider.getObservableList();
        // The binder is given the source and target lists together with a convert hook that
        // returns each wrapper unchanged. A null wrapper throws only in debug builds and passes
        // through otherwise.
        observerListBinder = new ObserverListBinder<MessageWrapper, MessageWrapper>(mNodeList, mMessageWrapperList) {
            @Override
            public MessageWrapper convert(MessageWrapper object) {
                if (object == null && Env.isDebug()) {
                    throw new IllegalStateException("MessageWrapper = " + object + " transfer return null");
                }
                return object;
            }
        };
        mNodeList.addOnListChangedCallback(observerListBinder);
    }

    public void start() {
        mNodeDataProvider.start();
    }

    public void destory() {
        mNodeDataProvider.destory();
    }

    public void enter() {
    }

    public void leave() {
    }

    public ObservableList<MessageWrapper> getObservableList() {
        return mMessageWrapperList;
    }

    public void reverse(boolean value) {
        mNodeDataProvider.reverse(value);
    }

    /**
     * The wrapper listener forwards cached pages only when the caller's listener is itself a
     * GetResultCacheListener. Success passes the codes through with a null second argument, while
     * errors keep the original third argument. With a null listener, every result is dropped.
     */
    public void loadMore(final GetResultListener<List<Code>, Void> listener) {
        mNodeDataProvider.loadMore(new GetResultCacheListener<List<Code>, Void>() {
            @Override
            public void onCache(List<Code> data, Void aVoid) {
                if (listener instanceof GetResultCacheListener) {
                    ((GetResultCacheListener)listener).onCache(convertCode(data), null);
                }
            }

            @Override
            public void onError(String code, String message, Void aVoid) {
                if (listener != null) {
                    listener.onError(code, message, aVoid);
                }
            }

            @Override
            public void onSuccess(List<Code> data, Void aVoid) {
                if (listener != null) {
                    listener.onSuccess(convertCode(data), null);
                }
            }

            // Returns the list unchanged, and a null list stays null.
            private List<Code> convertCode(List<Code> data) {
                if (data == null) {
                    return null;
                }
                return data;
            }
        }, false, null);
    }

    /**
     * Resets the node filter to null before refreshing; each of the three loadMore session methods
     * does the same before loading.
     */
    public void refresh(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.setNodeFilter(null);
        mNodeDataProvider.refresh(listener);
    }

    /**
     * Collects a Message for each code that equals the wrapper code of a message wrapper currently
     * holding a MessageDO. Codes of session or folder wrappers, and codes with no match, add
     * nothing. For example, codes [A, B] where only A matches a message wrapper give a one-element
     * contentList.
     */
    public void remove(List<Code> codes) {
        CallContext callerContext = CallContext.obtain(mIdentifier);
        final List<Message> contentList = new ArrayList<>();
        for (Code code : codes) {
            for (int i = 0; i < mMessageWrapperList.size(); i++) {
                MessageWrapper messageWrapper = mMessageWrapperList.get(i);
                if (messageWrapper != null && messageWrapper.getMessageType() == MessageType.Message && messageWrapper.getData() instanceof MessageDO) {
                    MessageDO messageDO = (MessageDO) messageWrapper.getData();
                    if (code.equals(messageWrapper.getWrapperCode())) {
                        contentList.add(MessageConverter.convertMessageDOToMessage(messageDO, callerContext));
                        // Stops at the first matching wrapper, so each input code adds at most one
                        // Message; a code repeated in the input adds one per repeat.
                        break;
                    }
                }
            }
        }
        // The delete task is scheduled only after getNodeCode succeeds. On error the call throws
        // in debug builds, and otherwise nothing is deleted and no event is posted.
        mNodeDataProvider.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onError(String code, String message, Void aVoid) {
                if (Env.isDebug()) {
                    throw new IllegalStateException(code + ": " + message);
                }
            }

            @Override
            public void onSuccess(Code nodeCode, Void aVoid) {
                final EventNodeData<Message> eventNodeData = new EventNodeData<>();
                eventNodeData.setType(2);
                eventNodeData.setContentList(contentList);
                // Task type 5 is addressed to ROOT_NODE_CODE and carries event data of type 2 with
                // the collected messages.
                Task task = Task.obtain(5, NodeConstant.ROOT_NODE_CODE, eventNodeData);
                Module.getInstance().get(TreeEngine.class, mIdentifier).execute(task, new TaskObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        // The delete event is posted both on completion and on error, so observers
                        // hear about the removal even when the tree task fails.
                        postDeleteMessageEvent(contentList);
                    }

                    @Override
                    public void onData(Object o, DataInfo dataInfo) {
                    }

                    @Override
                    public void onError(String code, String msg, Object o) {
                        postDeleteMessageEvent(contentList);
                    }
                }, callerContext);
            }
        });
    }

    /**
     * Rebuilds ContentNodes from the deleted Message objects and posts them as a
     * MessageChangedTypeUpdate event named "message_delete" on the channel for this identifier.
     */
    private void postDeleteMessageEvent(List<Message> contentList) {
        Event<List<ContentNode>> event = new Event<>();
        event.type = EventType.MessageChangedTypeUpdate.name();
        event.name = "message_delete";
        event.content = ContentNodeBuilder.assembleMessageList(contentList);
        Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
    }

    /**
     * Runs one task of type 10007 per conversation, addressed to that conversation's code. Each
     * cursor map holds -1L under key 2 and the whole input list under key 3. The listener hears
     * only errors, with 0 as its third argument. Completion posts a SessionChangedTypeUpdate
     * "session_delete" event instead, with arg1 "conversation_delete_item". An empty list runs
     * nothing and calls nothing.
     */
    public void removeConversions(List<ConversationDO> conversationDOList, final GetResultListener listener) {
        for (ConversationDO conversationDO : conversationDOList) {
            RemindClearData clearData = new RemindClearData();
            Map<Integer, Object> cursorMap = new HashMap<>(1);
            clearData.setCursorMap(cursorMap);
            cursorMap.put(2, -1L);
            cursorMap.put(3, conversationDOList);
            Task task = Task.obtain(10007, conversationDO.code, clearData);
            mTreeEngine.execute(task, new TaskObserver<ContentNode>() {

                // Each task has its own observer and list, so each session_delete event carries
                // only the nodes returned by its own task.
                List<ContentNode> contentNodes = new ArrayList<>();

                @Override
                public void onError(String code, String msg, Object o) {
                    if (listener != null) {
                        listener.onError(code, msg, 0);
                    }
                }

                @Override
                public void onCompleted() {
                    Event<List<ContentNode>> event = new Event<>();
                    event.type = EventType.SessionChangedTypeUpdate.name();
                    event.name = "session_delete";
                    event.content = contentNodes;
                    event.arg1 = "conversation_delete_item";
                    Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
                }

                @Override
                public void onData(ContentNode data, DataInfo dataInfo) {
                    // Null nodes are left out of the posted event.
                    if (data != null) {
                        List<ContentNode> list = new ArrayList<>();
                        list.add(data);
                        contentNodes.add(data);
                    }
                }

            }, CallContext.obtain(mIdentifier));
        }
    }

    public void replaceFlag(int flag) {
        mNodeDataProvider.replaceFlag(flag);
    }

    /**
     * The three session loaders differ only in the arguments they pass. Plain loading uses (false,
     * false, null), starred loading (false, true, typeKey) and unread loading (true, false, null).
     */
    public void loadMoreSession(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.setNodeFilter(null);
        mNodeDataProvider.loadMoreSession(listener, false, false, null);
    }

    public void loadMoreStaredSession(GetResultListener<Void, Void> listener, String typeKey) {
        mNodeDataProvider.setNodeFilter(null);
        mNodeDataProvider.loadMoreSession(listener, false, true, typeKey);
    }

    public void loadMoreUnreadSession(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.setNodeFilter(null);
        mNodeDataProvider.loadMoreSession(listener, true, false, null);
    }

    public void refreshUnreadSessions(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.refreshUnreadSession(listener);
    }

    /**
     * Passes a null code to the two-argument overload.
     */
    public void makeAllUnreadSessonsToReadStatus(GetResultListener<List<Code>, Void> listener) {
        makeAllUnreadSessonsToReadStatus(null, listener);
    }

    public void makeAllUnreadSessonsToReadStatus(Code code, final GetResultListener<List<Code>, Void> listener) {
        Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus 方法开始执行");
        // Returns without notifying the listener when there is no node provider.
        if (null == mNodeDataProvider) {
            return;
        }
        // The wrapper logs each outcome and then relays the result unchanged; a null listener
        // drops it.
        mNodeDataProvider.makeAllUnreadSessonsToReadStatus(code, new GetResultListener<List<Code>, Void>() {
            @Override
            public void onError(String s, String s1, Void aVoid) {
                Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus onError");
                if (listener != null) {
                    listener.onError(s, s1, aVoid);
                }
            }

            @Override
            public void onSuccess(List<Code> codeList, Void aVoid) {
                Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus onSuccess");
                if (listener != null) {
                    listener.onSuccess(codeList, aVoid);
                }
            }
        });
    }

    public void refreshStaredSessions(GetResultListener<Void, Void> listener, String typeKey) {
        mNodeDataProvider.refreshStaredSession(listener, typeKey);
    }

    public void setPagingMode(int mode) {
        mNodeDataProvider.setPagingMode(mode);
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Only NodeChangedTypeUpdate and SessionPreLoadType events are handled; events of any other
     * type are ignored here.
     */
    @Override
    public void onEvent(Event<?> event) {
        if (TextUtils.equals(event.type, EventType.NodeChangedTypeUpdate.name())
                || TextUtils.equals(event.type, EventType.SessionPreLoadType.name())) {
            handleNodeChangedUpdate(event);
        }
    }

    /**
     * Null or empty content returns early. Otherwise the nodes are converted, and a new event with
     * the same type and name carries the wrappers. Nodes the converter skips, such as those with
     * null entity data, are missing from it. Without a listener set, the converted list is
     * discarded.
     */
    private void handleNodeChangedUpdate(Event<?> event) {
        List<ContentNode> contentNodes = (List) event.content;
        if (contentNodes == null || contentNodes.isEmpty()) {
            return;
        }
        List<MessageWrapper> messageWrapperList = MessageWrapperConverter.convert((List<ContentNode>) event.content, CallContext.obtain(mIdentifier));
        Event<List<MessageWrapper>> listEvent = Event.obtain(event.type, event.name, messageWrapperList);
        if (mEventListener != null) {
            mEventListener.onEvent(listEvent);
        }
    }

    @Override
    public void notifyDataSetChanged(List<ContentNode> contentNodeList) {
        mNodeDataProvider.notifyDataSetChanged(contentNodeList);
    }

    public void addDataProviderHook(IDataProviderHook dataProviderHook) {
        mNodeDataProvider.addDataProviderHook(dataProviderHook);
    }

    public void removeDataProviderHook(IDataProviderHook dataProviderHook) {
        mNodeDataProvider.removeDataProviderHook(dataProviderHook);
    }

    @Override
    public List<ContentNode> getDataList() {
        return mNodeDataProvider.getDataList();
    }

    public void clearUnReadSessions(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.clearUnReadSessions(listener);
    }

    /**
     * Returns its argument unchanged.
     */
    private Code getCurrentNodeId(Code messageCode) {
        return messageCode;
    }

    /**
     * Returns null, not an empty list, when either list is null or empty; otherwise it returns
     * indices into mMessageWrapperList. Session wrappers match on a non-empty, equal entityId, and
     * message wrappers match when their conversationCode equals the conversation's code. For
     * example, conversations X and Y against [session X, message of Y, session Z] give [0, 1].
     * Indices follow the order of the input conversations, and a wrapper that matches two inputs
     * appears twice.
     */
    private List<Integer> getDeleteConversations(List<ConversationDO> conversationDOList) {
        List<Integer> deleteIndexList = null;

        if (conversationDOList == null || conversationDOList.isEmpty() || mMessageWrapperList == null || mMessageWrapperList.isEmpty()) {
            return deleteIndexList;
        }
        deleteIndexList = new ArrayList<>();
        for (int j = 0; j < conversationDOList.size(); j++) {
            ConversationDO conversationDO = conversationDOList.get(j);
            for (int i = 0; i < mMessageWrapperList.size(); i++) {
                MessageWrapper tempObject = mMessageWrapperList.get(i);
                if (tempObject != null) {
                    if (tempObject.getData() instanceof ConversationDO) {
                        ConversationDO conversation = (ConversationDO) tempObject.getData();
                        if (conversation == null || TextUtils.isEmpty(conversation.entityId)) {
                            continue;
                        }
                        if (conversation.entityId.equals(conversationDO.entityId)) {
                            deleteIndexList.add(i);
                        }
                    } else if (tempObject.getData() instanceof MessageDO) {
                        MessageDO message = (MessageDO) tempObject.getData();
                        if (message == null) {
                            continue;
                        }
                        if (conversationDO.code.equals(message.conversationCode)) {
                            deleteIndexList.add(i);
                        }
                    }
                }
            }
        }
        return deleteIndexList;
    }
}
