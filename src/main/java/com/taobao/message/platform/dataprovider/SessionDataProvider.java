/*
 * Wraps a NodeDataProvider so that it holds only session nodes and exposes them as a list of
 * ConversationDO. The constructor installs a session-node filter, registers this object as the
 * inner provider's event listener, and binds the inner ContentNode list to mMessageWrapperList, so
 * each change to the node list is mirrored in converted form. Most public methods forward to the
 * inner provider, and onEvent passes only node and session update events on to the listener given
 * to setEventListener. removeConversions instead runs one tree-engine task per conversation and
 * announces each finished task as a session_delete event on the identifier's event channel.
 */
package com.taobao.message.platform.dataprovider;

import android.util.Log;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.core.Scheduler;
import com.alibaba.global.message.platform.data.observer.ObservableArrayListEx;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.platform.task.compute.remind.data.RemindClearData;

import androidx.databinding.ObservableList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionDataProvider implements EventListener, IDataProvider{

    public static String TAG = "WrapperDataProvider";
    /**
     * Inner provider that does the paging, loading and node storage; it is created in the
     * constructor, and the delegating methods call it without a null check.
     */
    public NodeDataProvider mNodeDataProvider;
    public String mIdentifier;
    /**
     * Looked up from Module by mIdentifier in the constructor; removeConversions submits its tasks
     * here.
     */
    public TreeEngine mTreeEngine;
    /**
     * Receives the update events that onEvent lets through; it is null until setEventListener is
     * called, and events arriving before then are dropped.
     */
    public EventListener mEventListener;

    /**
     * The inner provider's live node list; the binder registered on it in the constructor copies
     * each change into mMessageWrapperList.
     */
    public ObservableList<ContentNode> mNodeList;
    /**
     * Converted view returned by getObservableList, filled by the binder with the ConversationDO
     * of each node in mNodeList.
     */
    public ObservableList<ConversationDO> mMessageWrapperList = new ObservableArrayListEx<>();

    public static final int PAGE_SIZE = 15;

    public void enter() {
    }

    public void leave() {
    }

    public void replaceFlag(int flag){
        mNodeDataProvider.replaceFlag(flag);
    }

    @Override
    public void onEvent(Event<?> event) {
        // Only NodeChangedTypeUpdate and SessionChangedTypeUpdate are forwarded, whatever their
        // name; every other event type coming from the inner provider stops here.
        if (EventType.NodeChangedTypeUpdate.name().equals(event.type) || EventType.SessionChangedTypeUpdate.name().equals(event.type)) {
            if (mEventListener != null) {
                mEventListener.onEvent(event);
                return;
            }
        }
    }

    public SessionDataProvider(String identifier, IChatInfo chatInfo, int pagingMode) {
        this(identifier, chatInfo, pagingMode, new DefalutScheduler());
    }

    public SessionDataProvider(String identifier, IChatInfo chatInfo, int pagingMode, Scheduler scheduler) {
        MessageLog.e(TAG, "NodeDataProvider()");
        mIdentifier = identifier;
        mTreeEngine = Module.getInstance().get(TreeEngine.class, mIdentifier);
        mNodeDataProvider = new NodeDataProvider(identifier, chatInfo, pagingMode, 1, scheduler);
        //Filter session nodes
        mNodeDataProvider.setNodeFilter(new NodeChecker() {
            @Override
            public boolean check(ContentNode node) {
                return node.isSessionNode();
            }
        });
        // Registering this object sends the inner provider's events through onEvent, where they
        // are filtered before they reach mEventListener.
        mNodeDataProvider.setEventListener(this);
        mNodeDataProvider.replaceFlag(0x0);

        mNodeList = mNodeDataProvider.getObservableList();

        // The binder maps each ContentNode to its getDoData() result cast to ConversationDO; a
        // node whose data is of another type throws ClassCastException when the binder converts
        // it.
        ObserverListBinder observerListBinder = new ObserverListBinder<ContentNode, ConversationDO>(mNodeList, mMessageWrapperList) {
            @Override
            public ConversationDO convert(ContentNode node) {
                return (ConversationDO)node.getDoData();
            }
        };
        // This callback is the only link between mNodeList and mMessageWrapperList; without it the
        // list returned by getObservableList would stay empty.
        mNodeList.addOnListChangedCallback(observerListBinder);

    }

    public void reverse(boolean reverse){
        mNodeDataProvider.reverse(reverse);
    }

    public void setPagingMode(int mode){
        mNodeDataProvider.setPagingMode(mode);
    }

    public void destory() {
        mNodeDataProvider.destory();
    }

    public void start() {
        mNodeDataProvider.start();
    }

    public void refresh(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.refresh(listener);
    }

    /**
     * The load-more variants differ only in what they pass to NodeDataProvider.loadMoreSession:
     * this one passes (false, false, null), the unread one (true, false, null) and the starred one
     * (false, true, starFlag).
     */
    public void loadMoreSession(GetResultListener<Void, Void> listener){
        mNodeDataProvider.loadMoreSession(listener, false, false, null);
    }

    public void loadMoreStaredSession(GetResultListener<Void, Void> listener, String starFlag) {
        mNodeDataProvider.loadMoreSession(listener, false, true, starFlag);
    }

    public void refreshStaredSessions(GetResultListener<Void, Void> listener, String starFlag) {
        mNodeDataProvider.refreshStaredSession(listener, starFlag);
    }

    public void loadMoreUnreadSession(GetResultListener<Void, Void> listener){
        mNodeDataProvider.loadMoreSession(listener, true, false, null);
    }

    public void refreshUnreadSessions(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.refreshUnreadSession(listener);
    }

    public void clearUnReadSessions(GetResultListener<Void, Void> listener) {
        mNodeDataProvider.clearUnReadSessions(listener);
    }

    /**
     * Same as the two-argument form with a null anchor code.
     */
    public void makeAllUnreadSessonsToReadStatus(GetResultListener<List<Code>, Void> listener) {
        makeAllUnreadSessonsToReadStatus(null, listener);
    }

    public void makeAllUnreadSessonsToReadStatus(Code anchorCode, GetResultListener<List<Code>, Void> listener) {
        Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus 方法开始执行");
        // Returns without calling the listener when there is no inner provider, so the caller gets
        // no callback at all.
        if(mNodeDataProvider == null) return;
        // The wrapper only logs each outcome and forwards it when a listener was given; the Code
        // list passes through unchanged.
        mNodeDataProvider.makeAllUnreadSessonsToReadStatus(anchorCode, new GetResultListener<List<Code>, Void>() {
            @Override
            public void onError(String s, String s1, Void v) {
                Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus onError");
                if(null != listener)
                    listener.onError(s, s1, v);
            }

            @Override
            public void onSuccess(List<Code> codes, Void v) {
                Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus onSuccess");
                if(null != listener)
                    listener.onSuccess(codes, v);
            }
        });
    }

    private Code getCurrentNodeId(Code anchorCode) {
        return anchorCode;
    }

    /**
     * Success passes the Code list on unchanged with a null second argument. Cache results are
     * forwarded only when the caller's listener is a GetResultCacheListener and are dropped
     * otherwise.
     */
    public void loadMore(final GetResultListener<List<Code>, Void> listener) {

        mNodeDataProvider.loadMore(new GetResultCacheListener<List<Code>, Void>() {
            @Override
            public void onCache(List<Code> codes, Void v) {
                if(listener instanceof GetResultCacheListener) {
                    ((GetResultCacheListener)listener).onCache(convertCode(codes), null);
                }
            }

            @Override
            public void onError(String s, String s1, Void v) {
                if(null != listener)
                    listener.onError(s, s1, v);
            }

            @Override
            public void onSuccess(List<Code> codes, Void v) {
                if(null != listener)
                    listener.onSuccess(convertCode(codes), null);
            }

            private List<Code> convertCode(List<Code> codes) {
                if(codes == null) {
                    return null;
                } else {
                    return codes;
                }
            }
        }, false, null);
    }

    /**
     * Runs one task per conversation, in list order, each with its own observer, so a list of
     * three conversations posts up to three separate session_delete events. An empty list does
     * nothing and never calls the listener. The listener is told only of errors, with 0 as the
     * post data; completion is reported as an event instead.
     */
    public void removeConversions(List<ConversationDO> conversationDOS, GetResultListener listener) {
        for(int i = 0; i < conversationDOS.size(); i++) {
            final GetResultListener l = listener;
            ConversationDO conversationDO = conversationDOS.get(i);
            RemindClearData remindClearData = new RemindClearData();
            Map<Integer, Object> map = new HashMap<>(1);
            remindClearData.setCursorMap(map);
            map.put(2, -1L);
            // Each conversation's cursor map also carries the whole conversationDOS list, not only
            // the current conversation.
            map.put(3, conversationDOS);
            Task task = Task.obtain(10007, conversationDO.code, remindClearData);
            mTreeEngine.execute(task, new TaskObserver<ContentNode>() {
                public int count = 0;
                // Collects every non-null node this task reports through onData; the completion
                // event carries the full list, which may be empty.
                public List<ContentNode> contentNodes = new ArrayList<>();
                @Override
                public void onCompleted() {
                    Event<List<ContentNode>> event = new Event<List<ContentNode>>();
                    event.type = EventType.SessionChangedTypeUpdate.name();
                    event.name = "session_delete";
                    event.content = contentNodes;
                    event.arg1 = "conversation_delete_item";
                    // Posted on the EventChannelSupport registered for mIdentifier.
                    // SessionDataSourceEventListener rejects it because its name is not
                    // updateSessionFromSync.
                    Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
                }

                @Override
                public void onError(String errorCode, String msg, Object postData) {
                    if(l != null) {
                        l.onError(errorCode, msg, 0);
                    }
                }

                @Override
                public void onData(ContentNode contentNode, DataInfo dataInfo) {
                    if (contentNode != null) {
                        List<ContentNode> nodes = new ArrayList<>();
                        nodes.add(contentNode);
                        contentNodes.add(contentNode);
                    }
                }
            }, CallContext.obtain(mIdentifier));
        }
    }

    public void addDataProviderHook(IDataProviderHook hookGroup) {
        mNodeDataProvider.addDataProviderHook(hookGroup);
    }

    public void removeDataProviderHook(IDataProviderHook hookGroup) {
        mNodeDataProvider.removeDataProviderHook(hookGroup);
    }

    /**
     * Returns the converted ConversationDO list, whereas getDataList returns the inner provider's
     * ContentNode list.
     */
    public ObservableList<ConversationDO> getObservableList() {
        return mMessageWrapperList;
    }

    @Override
    public List<ContentNode> getDataList() {
        return mNodeDataProvider.getDataList();
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void notifyDataSetChanged(List<ContentNode> addItems) {
        mNodeDataProvider.notifyDataSetChanged(addItems);
    }

    private void postDeleteMessageEvent(List<MessageModel> messageList){
        Event event = new Event<>();
        event.type = EventType.MessageChangedTypeUpdate.name();
        event.name = "message_delete";
        event.content = ContentNodeBuilder.assembleMessageList(messageList);
        Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
    }

}
