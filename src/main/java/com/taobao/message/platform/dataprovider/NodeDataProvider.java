/*
 * Keeps an observable, screen-side list of content nodes (sessions or messages) for one
 * identifier, filling it from paged tasks on the identifier's TreeEngine and keeping it current
 * from channel events. Most loaders first resolve the node code through mChatInfo, then move onto
 * mScheduler, build a ListData page request and submit a Task whose observer filters the returned
 * nodes, writes them into mDataManager and calls the caller's listener after notifyDataSetChanged.
 * The paging and refresh methods share mLoadingDataFlag: it is set before a load and cleared in
 * that load's success or error callbacks, and a call made while it is set returns with no
 * callback. start registers a NodeEventListener on the identifier's event channel and destory
 * removes it. Hooks may rewrite node lists before they reach mDataManager.
 */
package com.taobao.message.platform.dataprovider;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.monitor.IMMonitorCacheManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.engine.TreeExecutor;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.util.SessionTagsUtil;

import data.list.ObservableMessageList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Its state is held in public, mostly mutable fields that are read and written from scheduler
 * runnables and engine callbacks. Any code that changes a flag from outside can block or unblock
 * the loading methods.
 */
public class NodeDataProvider implements IDataProvider {
    public static final String TAG = "NodeDataProvider";

    /**
     * getProcessor reads the mode: MODE_PRIORITY_REMOTE selects RemotePriorityDataProcessor, while
     * MODE_PRIORITY_LOCAL or any other value selects LocalPriorityDataProcessor.
     */
    public static final int MODE_PRIORITY_REMOTE = 0;//优先远端
    public static final int MODE_PRIORITY_LOCAL = 1;//优先本地
    /**
     * getNodeCode(listener) reports this error code when mChatInfo is null outside debug builds.
     * In debug builds it throws instead.
     */
    public static final String ERROR_CODE_EMPTY_CHATINFO = "chatinfo_empty";

    /**
     * Only message paging in loadMoreImpl uses this page size. Session requests take
     * Env.pageSize() instead.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Records which variant of the session list is on screen. refresh, refreshUnreadSession and
     * refreshStaredSession set it. The event handlers read it to decide whether an incoming
     * session stays in the list (unread count above zero, or starred), and UnReadDataProcessor
     * reads it to drop batches once another mode has taken over.
     */
    public enum LoadingDataType {
        LoadingUnReadDataFlag,
        LoadingStaredSession,
        Refreshing
    }

    public DataManager mDataManager;

    /**
     * Stays true until a loadMore or refresh success callback runs. While it is true,
     * RemotePriorityDataProcessor clears the list before it adds remote nodes, and it accepts
     * local nodes only into an empty list.
     */
    public volatile boolean mFirstFlag = true;
    /**
     * Re-entry guard for loadMore, loadMoreSession, refresh, refreshUnreadSession and
     * refreshStaredSession. If a load's callbacks never arrive, the flag stays set and every later
     * load returns at once.
     */
    public volatile boolean mLoadingDataFlag = false;
    public volatile boolean mLoadingUnReadDataFlag = false;
    /**
     * isIndexNode uses this checker to choose which nodes may anchor paging and the event sort-key
     * cutoff. When it is null, every node qualifies.
     */
    public NodeChecker mIndexChecker;
    /**
     * A node that fails this check is dropped from processor batches and from event updates. When
     * it is null, every node is kept.
     */
    public NodeChecker mFilter;
    /**
     * NodeEventListener handles events only for the values 2 and 1. With any other value, every
     * channel event is ignored.
     */
    public int nodeType;//1会话 2消息内容
    /**
     * Every change to mDataManager made by this class runs on this scheduler. The constructor
     * falls back to a DefalutScheduler when none is given.
     */
    public Scheduler mScheduler;
    public IChatInfo mChatInfo;
    /**
     * This UI-side listener receives each handled event after the data refresh, along with
     * sendEvent notifications. It may be null, so every use checks for null first.
     */
    public EventListener mOutEventListener;
    public String mIdentifier;
    /**
     * A non-null value means start has created the channel listener. destory unregisters it and
     * nulls the field, so a later start registers a new one.
     */
    public EventListener mGlobalEventListener;
    /**
     * CopyOnWriteArrayList lets addData and updateData iterate over the hooks while other threads
     * add or remove them, without a ConcurrentModificationException.
     */
    public List<IDataProviderHook> mDataProviderHooks;
    /**
     * The two list-empty flags feed monitoring only. Each starts true and turns false once a
     * non-empty batch arrives (sessions in refresh, messages in loadMoreImpl), and nothing here
     * sets them back to true.
     */
    public boolean sessionListEmpty = true;
    public boolean messageListEmpty = true;
    /**
     * The loaders set these monitor flags to choose what countDownTimer.onFinish reports. Like the
     * empty flags, they are only ever set to true.
     */
    public boolean isMessageMonitor = false;
    public boolean isSessionMonitor = false;
    /**
     * This field is volatile because it is written on the caller's thread and read inside
     * scheduler runnables and event handlers.
     */
    public volatile LoadingDataType mLoadingDataType = LoadingDataType.Refreshing;

    public int mMode = MODE_PRIORITY_REMOTE;
    /**
     * Every ListData built after setPagingMode copies this value. Requests already submitted are
     * not affected.
     */
    public int mPagingMode;
    /**
     * Holds the chain id of the most recent loadMoreImpl call. It tags the engine task and its
     * monitoring records, and destory removes it from IMMonitorCacheManager.
     */
    public String loadMoreChainId;

    /**
     * Each provider owns its own DataManager, keyed by the identifier, and starts with no hooks. A
     * null scheduler is replaced, so mScheduler is never null afterwards.
     */
    public NodeDataProvider(String identifier, IChatInfo mChatInfo, int mode, int nodeType, Scheduler scheduler) {
        MessageLog.d(TAG, "NodeDataProvider");
        this.mIdentifier = identifier;
        this.mChatInfo = mChatInfo;
        this.mMode = mode;
        this.nodeType = nodeType;
        mScheduler = scheduler;
        if (mScheduler == null) {
            mScheduler = new DefalutScheduler();
        }
        mDataProviderHooks = new CopyOnWriteArrayList<IDataProviderHook>();
        mDataManager = new DataManager(identifier);
    }

    /**
     * The hook is notified with onStart right after it joins the chain, so it is active for the
     * next addData or updateData call.
     */
    public void addDataProviderHook(IDataProviderHook hook) {
        mDataProviderHooks.add(hook);
        hook.onStart();
    }

    /**
     * Only detaches the hook; onDestory is not called here. destory calls onDestory only for hooks
     * still in the list.
     */
    public void removeDataProviderHook(IDataProviderHook hook) {
        mDataProviderHooks.remove(hook);
    }

    /**
     * 删除数据，成功后从数据管理中移除对应节点
     *
     * @param contentNodes 数据
     */
    public void remove(final List<ContentNode> contentNodes, final OperationListener<Void, Void> listener) {
        //获取节点code
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code data, Void v) {
                // Runs task type 5 with only the resolved node code. The contentNodes argument is
                // used afterwards, to remove the matching entries from mDataManager by node code.
                // If the task fails, nothing is removed locally.
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        Module.getInstance().get(TreeEngine.class, mIdentifier)
                                .execute(Task.obtain(5, data), new TaskObserver<Object>() {
                                    @Override
                                    public void onData(Object o, DataInfo dataInfo) {

                                    }

                                    @Override
                                    public void onCompleted() {

                                        // Moves the local removal back onto the scheduler so it is
                                        // ordered with the other mDataManager changes. The
                                        // listener then gets onSuccess with nulls from inside the
                                        // adapter refresh.
                                        mScheduler.run(new BaseMsgRunnable() {
                                            @Override
                                            public void execute() {
                                                //更新数据管理
                                                List<Code> nodeCodes = new ArrayList<Code>();
                                                for (ContentNode contentNode : contentNodes) {
                                                    nodeCodes.add(contentNode.getNodeCode());
                                                }
                                                mDataManager.removeData(nodeCodes);
                                                //通知更新UI
                                                mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                                                    @Override
                                                    public void notifyDataSetChanged() {
                                                        if (listener != null) {
                                                            listener.onSuccess(null, null);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(final String errCode, final String errMsg, final Object errObj) {
                                        //通知更新UI
                                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                                            @Override
                                            public void notifyDataSetChanged() {
                                                if (listener != null) {
                                                    listener.onError(errCode, errMsg, null);
                                                }
                                            }
                                        });
                                    }
                                }, CallContext.obtain(mIdentifier));
                    }
                });

            }

            // If the node code cannot be resolved, no task runs and the error goes straight to the
            // listener.
            @Override
            public void onError(String errorCode, String errorMessage, Void errObj) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage, null);
                }
            }
        });

    }

    /**
     * 拉取更多数据，数据放入cache
     *
     * @param listener 接口
     */
    public void loadMore(final GetResultListener<List<Code>, Void> listener, final boolean isMessage, final String locateMessageid) {
        // A busy provider drops the call without invoking the listener. Callers must not wait for
        // a callback that will never come.
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        loadMoreImpl(listener, isMessage, locateMessageid);
    }

    /**
     * Starts a fresh monitoring chain and restarts the three-second empty-page timer. When
     * locateMessageid is non-empty, it sends a loading event with arg 1, and every completion path
     * later sends the same event with arg 0. isMessageMonitor is set even for session paging.
     */
    private void loadMoreImpl(final GetResultListener<List<Code>, Void> listener, final boolean isMessage, final String locateMessageid) {
        if (!TextUtils.isEmpty(locateMessageid)) {
            //通知loading状态
            sendEvent("message_search_loading_event", 1);
        }
        loadMoreChainId = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(loadMoreChainId);
        countDownTimer.start();
        isMessageMonitor = true;
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void v) {
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        // The oldest index node anchors the page. For example, with an oldest
                        // sortKey of 500 the request is cursor 500 with FetchTypeOld. With no
                        // index node the cursor is -1 with FetchTypeNew, which fetches the newest
                        // page.
                        final ContentNode oldNode = mDataManager.getOldData(new NodeChecker() {
                            @Override
                            public boolean check(ContentNode contentNode) {
                                return isIndexNode(contentNode);
                            }
                        });
                        listData.setCursor(oldNode != null ? oldNode.getSortKey() : -1);
                        listData.setFetchType(oldNode != null ? FetchType.FetchTypeOld : FetchType.FetchTypeNew);
                        // A message page holds 20 nodes and a session page holds Env.pageSize()
                        // nodes.
                        listData.setPageSize(isMessage ? PAGE_SIZE : Env.pageSize());
                        listData.setPagingMode(mPagingMode);
                        // The engine receives the locate id in extData. onSuccess later scans the
                        // returned codes for that id.
                        listData.setExtData(locateMessageid);
                        MessageLog.d(TAG, "begin loadMore, code = " + code + ", cursor = " + listData.getCursor() + ", pagingMode = " + mPagingMode);
                        // Wraps the caller's listener so that loading flags, locate events and
                        // monitoring are updated before or after the caller hears back.
                        final GetResultCacheListener<List<Code>, Void> resultListener = new GetResultCacheListener<List<Code>, Void>() {
                            @Override
                            public void onCache(List<Code> data, Void aVoid) {
                                MessageLog.d(TAG, "loadMore onCache, code = " + code + ", size = " + mDataManager.getDataCount());
                                // The instanceof test already rejects null. Only listeners that
                                // implement GetResultCacheListener receive the local cache batch.
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener) listener).onCache(data, aVoid);
                                }
                                if (data != null && !data.isEmpty()) {
                                    if (isMessage) {
                                        messageListEmpty = false;
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(List<Code> data, Void aVoid) {
                                // Clearing mFirstFlag here stops RemotePriorityDataProcessor from
                                // wiping the list on later batches. The processors call this
                                // listener after every batch, so this runs after the first batch
                                // of any kind.
                                mFirstFlag = false;
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onSuccess(data, aVoid);
                                }
                                ImMonitorTrackUtil.trackChainCostTime(isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", loadMoreChainId);
                                // Finds the first returned code whose id contains locateMessageid
                                // and sends its index. For example, ids [a, b, m-42] with locate
                                // id "42" send message_locate_event with arg 2. Because the match
                                // is by substring, a longer id that contains the locate id also
                                // matches.
                                if (!TextUtils.isEmpty(locateMessageid) && data != null && !data.isEmpty()) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getId().contains(locateMessageid)) {
                                            MessageLog.d(TAG, "loadMore onSuccess, locateMessageid isFound,location : " + i);
                                            sendEvent("message_locate_event", i);
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(locateMessageid)) {
                                    sendEvent("message_search_loading_event", 0);
                                }
                                if (data != null && !data.isEmpty()) {
                                    if (isMessage) {
                                        messageListEmpty = false;
                                    }
                                }
                                // The empty-message counter fires only while no non-empty message
                                // batch has arrived in any call so far.
                                if (isMessage && messageListEmpty) {
                                    MsgMonitor.commitCount("im", "im_majorchain_messagelist_empty", "onSuccess method return empty", 1.0);
                                }
                            }

                            @Override
                            public void onError(String errCode, String errMsg, Void errObj) {
                                if (!TextUtils.isEmpty(locateMessageid)) {
                                    sendEvent("message_search_loading_event", 0);
                                }
                                MessageLog.e(TAG, "loadMore onError, code = " + code + ",errCode = " + errCode + ", errorMsg = " + errMsg + ", size = " + mDataManager.getDataCount());
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errCode, errMsg, errObj);
                                }
                                // Failure monitoring uses the same chain names as the success-time
                                // tracking above, keyed by this call's chain id.
                                ImMonitorTrackUtil.trackChainSuccessOrFailRate(isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore",
                                        false, errCode, errMsg, loadMoreChainId);
                                if (isMessage && messageListEmpty) {
                                    MsgMonitor.commitCount("im", "im_majorchain_messagelist_empty", "errorCode: " + errCode + "errorMsg: " + errMsg, 1.0);
                                }
                            }
                        };

                        // The mode in mMode decides how local and remote batches are merged. See
                        // getProcessor.
                        TaskObserver<List<ContentNode>> processor = getProcessor(resultListener);

                        TreeExecutor executor = Module.getInstance().get(TreeEngine.class, mIdentifier);
                        // Messages use task type 11 and sessions use type 3. Setting the chain id
                        // as task id ties the engine's work to the monitoring chain started above.
                        Task task = Task.obtain(isMessage ? 11 : 3, code, listData);
                        task.setTaskId(loadMoreChainId);
                        executor.execute(task, processor, CallContext.obtain(mIdentifier));
                    }
                });
            }

            // Releases the guard when the node code cannot be resolved. An empty error message is
            // recorded as getNodeFail.
            @Override
            public void onError(String errCode, String errMsg, Void errObj) {
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errCode, errMsg, errObj);
                }
                ImMonitorTrackUtil.trackChainSuccessOrFailRate(isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore",
                        false, errCode, TextUtils.isEmpty(errMsg) ? "getNodeFail" : errMsg,
                        loadMoreChainId);
            }
        });
    }


    /**
     * 拉取更多数据，数据放入cache
     *
     * @param listener 接口
     */
    public void loadMoreSession(final GetResultListener listener,
                                final boolean onlyUnread, final boolean onlyStared, final String starTag) {
        // Session paging runs two tasks in sequence: task type 12 with the page request first,
        // then, when it completes, task type 3 whose batches fill the list. startTime measures how
        // long the first task takes.
        if (mLoadingDataFlag) {
            return;
        }
        final String sessionChainId;

        sessionChainId = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(sessionChainId);

        final long startTime = MsgKitTimeUtil.getCurrentTimeStamp();
        mLoadingDataFlag = true;
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void v) {

                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        // Unlike loadMoreImpl, this request always uses FetchTypeNew and sets
                        // paging node type 1. The oldest index node still supplies the cursor.
                        final ContentNode oldNode = mDataManager.getOldData(new NodeChecker() {
                            @Override
                            public boolean check(ContentNode contentNode) {
                                return isIndexNode(contentNode);
                            }
                        });
                        ListData listData = new ListData();
                        final long cursor = oldNode != null ? oldNode.getSortKey() : -1;
                        listData.setCursor(cursor);
                        listData.setFetchType(FetchType.FetchTypeNew);
                        listData.setPageSize(Env.pageSize());
                        listData.setPagingMode(mPagingMode);
                        listData.setPagingNodeType(1);
                        TreeEngine executor = Module.getInstance().get(TreeEngine.class, mIdentifier);

                        Task task;
                        listData.setOnlyUnread(onlyUnread);
                        listData.setOnlyStared(onlyStared);
                        listData.setExtData(starTag);
                        // The first task targets the parent of the oldest loaded node when one
                        // exists, otherwise the resolved node code. Its onData is ignored, so only
                        // its completion matters.
                        task = Task.obtain(12, oldNode != null ? oldNode.getParentCode() : code, listData);


                        executor.execute(task, new TaskObserver<Object>() {
                            @Override
                            public void onData(Object o, DataInfo desc) {

                            }

                            @Override
                            public void onError(String errCode, String errMsg, Object errObj) {
                                MessageLog.e(TAG, errCode, errMsg);
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errCode, errMsg, errObj);
                                }
                                ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore",
                                        false, errCode, errMsg, sessionChainId);
                            }

                            // Records the first task's duration in milliseconds, then submits task
                            // type 3 on the resolved code with the same ListData. With onlyUnread,
                            // UnReadDataProcessor is built with isFirstLoading false, so the
                            // loaded list is extended rather than cleared.
                            @Override
                            public void onCompleted() {
                                ImMonitorTrackUtil.trackIMSdkConversationLoadMore("im_monitor_measure_conversation_loadmore_db", MsgKitTimeUtil.getCurrentTimeStamp() - startTime);

                                final TaskObserver processor;

                                GetResultCacheListener<List<Code>, Void> resultListener = new GetResultCacheListener<List<Code>, Void>() {
                                    @Override
                                    public void onCache(List<Code> data, Void aVoid) {
                                        // The caller gets null data both here and in onSuccess. It
                                        // has to read the list through getObservableList or
                                        // getDataList.
                                        if (listener != null && listener instanceof GetResultCacheListener) {
                                            ((GetResultCacheListener) listener).onCache(null, aVoid);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(List<Code> data, Void aVoid) {
                                        mLoadingDataFlag = false;
                                        if (listener != null) {
                                            listener.onSuccess(null, null);
                                        }
                                        ImMonitorTrackUtil.trackChainCostTime("chain_constant_conversation_loadmore", sessionChainId);
                                    }

                                    @Override
                                    public void onError(String errCode, String errMsg, Void errObj) {
                                        MessageLog.e(TAG, errCode, errMsg);
                                        mLoadingDataFlag = false;
                                        if (listener != null) {
                                            listener.onError(errCode, errMsg, errObj);
                                        }
                                        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore",
                                                false, errCode, errMsg, sessionChainId);
                                    }
                                };

                                // Resets the cursor to the value captured before the first task,
                                // so the second task pages from the same anchor even if the first
                                // task changed the shared ListData.
                                listData.setCursor(cursor);
                                if (onlyUnread) {
                                    processor = new NodeDataProvider.UnReadDataProcessor(resultListener, false);
                                } else {
                                    processor = getProcessor(resultListener);
                                }

                                executor.execute(Task.obtain(3, code, listData), processor, CallContext.obtain(mIdentifier));
                            }

                        }, CallContext.obtain(mIdentifier));
                    }
                });

            }

            @Override
            public void onError(String errCode, String errMsg, Void errObj) {
                MessageLog.e(TAG, errCode, errMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errCode, errMsg, errObj);
                }
                ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore",
                        false, errCode, "GetNodeFail", sessionChainId);
            }
        });
    }

    /**
     * 拉去已加星的会话数据，数据放入cache
     *
     * @param listener  接口
     */
    public void refreshStaredSession(final GetResultListener listener,
                                     final String starTag) {
        // Switching to LoadingStaredSession also changes event handling: incoming sessions are
        // kept only if starred, and the older-than-oldest cutoff is skipped. The request always
        // starts from the newest page, with cursor -1.
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        mLoadingDataType = LoadingDataType.LoadingStaredSession;

        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void v) {

                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        listData.setCursor(-1);
                        listData.setFetchType(FetchType.FetchTypeNew);
                        listData.setPageSize(Env.pageSize());
                        listData.setPagingMode(mPagingMode);

                        listData.setOnlyStared(true);
                        listData.setExtData(starTag);
                        GetResultCacheListener<List<Code>, Void> resultListener = new 
                                GetResultCacheListener<List<Code>, Void>() {
                            @Override
                            public void onCache(List<Code> data, Void aVoid) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener) listener).onCache(null, aVoid);
                                }
                            }

                            @Override
                            public void onSuccess(List<Code> data, Void aVoid) {
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onSuccess(null, null);
                                }

                            }
                            @Override
                            public void onError(String errCode, String errMsg, Void errObj) {
                                MessageLog.e(TAG, errCode, errMsg);
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errCode, errMsg, errObj);
                                }
                            }
                        };
                        TaskObserver<List<ContentNode>> processor = null;
                        // isFirstLoading true makes the processor clear the current list when the
                        // first batch arrives, so the previous list stays visible until starred
                        // data comes in.
                        processor = new starSessionDataProcessor(resultListener, true);

                        TreeEngine executor = Module.getInstance().get(TreeEngine.class, mIdentifier);
                        executor.execute(Task.obtain(3, code, listData), 
                                processor, CallContext.obtain(mIdentifier));
                    }
                });

            }

            @Override
            public void onError(String errCode, String errMsg, Void errObj) {
                MessageLog.e(TAG, errCode, errMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errCode, errMsg, errObj);
                }
            }
        });
    }

    /**
     * 拉去未读会话数据，数据放入cache
     *
     * @param listener 接口
     */
    public void refreshUnreadSession(final GetResultListener listener) {
        // Switching to LoadingUnReadDataFlag makes later events keep only sessions whose unread
        // count is above zero, and makes UnReadDataProcessor accept batches.
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        mLoadingDataType = LoadingDataType.LoadingUnReadDataFlag;

        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void v) {

                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        listData.setCursor(-1);
                        listData.setFetchType(FetchType.FetchTypeNew);
                        listData.setPageSize(Env.pageSize());
                        listData.setPagingMode(mPagingMode);

                        listData.setOnlyUnread(true);
                        GetResultCacheListener<List<Code>, Void> resultListener = new GetResultCacheListener<List<Code>, Void>() {
                            @Override
                            public void onCache(List<Code> data, Void aVoid) {
                                MessageLog.d(TAG, "refresh onCache, data = " + data + ", size = " + mDataManager.getDataCount());
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener) listener).onCache(null, aVoid);
                                }
                            }

                            @Override
                            public void onSuccess(List<Code> data, Void aVoid) {
                                MessageLog.d(TAG, "refresh, onSuccess(" + data + ")");
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onSuccess(null, null);
                                }
                            }

                            @Override
                            public void onError(String errCode, String errMsg, Void errObj) {
                                MessageLog.e(TAG, errCode, errMsg);
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errCode, errMsg, errObj);
                                }
                            }
                        };
                        TaskObserver<List<ContentNode>> processor = null;
                        // isFirstLoading true clears the existing list on the first batch.
                        // Sessions without unread messages in that batch are then removed again by
                        // onProcessData.
                        processor = new UnReadDataProcessor(resultListener, true);


                        TreeEngine executor = Module.getInstance().get(TreeEngine.class, mIdentifier);
                        executor.execute(Task.obtain(3, code, listData), processor, CallContext.obtain(mIdentifier));
                    }
                });

            }

            @Override
            public void onError(String errCode, String errMsg, Void errObj) {
                MessageLog.e(TAG, errCode, errMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errCode, errMsg, errObj);
                }
            }
        });
    }

    /**
     * 刷新数据，从头拉取第一页
     *
     * @param listener
     */
    public void refresh(final GetResultListener<Void, Void> listener) {
        // Always reloads the first page and puts the session list back into the Refreshing mode.
        // The CallContext is captured once, here, for the follow-up global refresh task.
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        mLoadingDataType = LoadingDataType.Refreshing;

        final CallContext context = CallContext.obtain(mIdentifier);


        MessageLog.d(TAG, "begin refresh");
        String chainId = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(chainId);
        // Together with isSessionMonitor, the timer makes onFinish report whether the session page
        // is still empty three seconds after this call.
        countDownTimer.start();
        isSessionMonitor = true;
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void v) {


                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        listData.setCursor(-1);
                        listData.setFetchType(FetchType.FetchTypeNew);
                        listData.setPageSize(Env.pageSize());
                        listData.setPagingMode(mPagingMode);

                        GetResultCacheListener<List<Code>, Void> resultListener = new GetResultCacheListener<List<Code>, Void>() {
                            @Override
                            public void onCache(List<Code> data, Void aVoid) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener) listener).onCache(null, aVoid);
                                }
                                if (data != null && !data.isEmpty()) {
                                    sessionListEmpty = false;
                                }
                            }

                            // The caller is notified before the guard is released. If the caller
                            // starts another load inside onSuccess, that load therefore returns at
                            // once.
                            @Override
                            public void onSuccess(List<Code> data, Void aVoid) {
                                MessageLog.d(TAG, "refresh, onSuccess(" + (data == null ? 0 : data.size()) + ")");
                                if (listener != null) {
                                    listener.onSuccess(null, null);
                                }
                                mFirstFlag = false;
                                mLoadingDataFlag = false;
                                // Task type 10 is submitted after both success and error of the
                                // page load, though not when node-code resolution fails.
                                sendGlobalRefreshTask(context, code);
                                ImMonitorTrackUtil.trackChainCostTime("constant_load_conversation", chainId);
                                if (data != null && !data.isEmpty()) {
                                    sessionListEmpty = false;
                                }
                                // Reports an empty session list only while no non-empty batch has
                                // ever reached this provider.
                                if (sessionListEmpty) {
                                    MsgMonitor.commitCount("im", "im_majorchain_sessionlist_empty", "onSuccess method Return Empty", 1.0);
                                }
                            }

                            @Override
                            public void onError(String errCode, String errMsg, Void errObj) {
                                MessageLog.e(TAG, errCode, errMsg);
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errCode, errMsg, errObj);
                                }
                                sendGlobalRefreshTask(context, code);
                                ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_load_conversation",
                                        false, errCode, errMsg, chainId);
                                if (sessionListEmpty) {
                                    MsgMonitor.commitCount("im", "im_majorchain_sessionlist_empty", "errorCode: " + errCode + "errorMsg: " + errMsg, 1.0);
                                }
                            }
                        };
                        TaskObserver<List<ContentNode>> processor = null;
                        // RefreshDataProcessor starts with isFirstLoading true, so the old list is
                        // cleared only when the first new batch arrives.
                        processor = new NodeDataProvider.RefreshDataProcessor(resultListener);

                        TreeEngine executor = Module.getInstance().get(TreeEngine.class, mIdentifier);
                        Task task = Task.obtain(3, code, listData);
                        task.setTaskId(chainId);
                        executor.execute(task, processor, CallContext.obtain(mIdentifier));
                    }
                });

            }

            @Override
            public void onError(String errCode, String errMsg, Void errObj) {
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errCode, errMsg, errObj);
                }
                ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_load_conversation",
                        false, errCode, TextUtils.isEmpty(errMsg) ? "getNodeFail" : errMsg,
                        chainId);
            }
        });
    }


    /**
     * Returns the manager's own observable list rather than a copy, so observers see every later
     * change.
     */
    public ObservableMessageList<ContentNode> getObservableList() {
        return mDataManager.getDataList();
    }

    @Override
    public List<ContentNode> getDataList() {
        // Copies the nodes into a new list so the caller can change it without touching the
        // manager's contents.
        List<ContentNode> contentNodes = new ArrayList<>();
        contentNodes.addAll(mDataManager.getNodeList());
        return contentNodes;
    }

    /**
     * Chains the hooks in order, each receiving the previous hook's output, and passes the final
     * list to DataManager with the given fetch type. The return value is the DataManager result.
     */
    public boolean addData(List<ContentNode> contentNodes, FetchType type) {
        CallContext context = CallContext.obtain(mIdentifier);
        List<ContentNode> mutableContentNodes = contentNodes;
        for (IDataProviderHook hook : mDataProviderHooks) {
            mutableContentNodes = hook.hookBeforePostToScreen(mutableContentNodes, context);
        }
        return mDataManager.addData(mutableContentNodes, type);
    }

    /**
     * Uses the same hook chain as addData before the update reaches DataManager.
     */
    public boolean updateData(List<ContentNode> contentNodes) {
        CallContext context = CallContext.obtain(mIdentifier);
        List<ContentNode> mutableContentNodes = contentNodes;
        for (IDataProviderHook hook : mDataProviderHooks) {
            mutableContentNodes = hook.hookBeforePostToScreen(mutableContentNodes, context);
        }
        return mDataManager.updateData(mutableContentNodes);
    }

    /**
     * Removal goes by node code and bypasses the hooks. The list is passed through even when
     * empty.
     */
    public boolean removeData(List<ContentNode> contentNodes) {
        List<Code> codes = new ArrayList<Code>();
        for (ContentNode contentNode : contentNodes) {
            codes.add(contentNode.getNodeCode());
        }
        return mDataManager.removeData(codes);
    }

    //direct remove
    public void removeDataByIndex(List<Integer> mm) {
        // Passes each index to DataManager one at a time, in list order, with no hooks.
        for (Integer index : mm) {
            mDataManager.removeData(index);
        }
    }

    public void replaceFlag(int endFlag) {
        mDataManager.replaceFlag(endFlag);
    }

    public void notifyDataSetChanged(RefreshToAdapter runnable) {
        mDataManager.notifyDataSetChanged(runnable);
    }

    public void reverse(boolean reverse) {
        mDataManager.reverse(reverse);
    }

    public void setAppendNewMode(int appendNewMode) {
        mDataManager.setAppendNewMode(appendNewMode);
    }

    /**
     * Nothing is reloaded here; the new mode only applies to requests built afterwards.
     */
    public void setPagingMode(int pagingMode) {
        mPagingMode = pagingMode;
    }

    public void setEventListener(EventListener listener) {
        this.mOutEventListener = listener;
    }


    /**
     * Registers only once. If the channel is missing, the listener object is still created but
     * never registered, and later calls do not retry because the field is already set.
     */
    public void start() {
        if (mGlobalEventListener == null) {
            mGlobalEventListener = new NodeEventListener();
            //设置GlobalChannel事件监听
            EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
            if (channelSupport != null) {
                MessageLog.d("EventChannelSupport", "NodeDataProvider-EventChannelSupport hashCode: " + channelSupport.hashCode() + "mIdentifier: " + mIdentifier);
                channelSupport.addEventListener(mGlobalEventListener);
            }
        }
    }

    /**
     * Hooks receive onDestory but stay in the list. The channel listener is removed and its field
     * cleared, and the monitor entry for the last loadMore chain is dropped.
     */
    public void destory() {
        for (IDataProviderHook hook : mDataProviderHooks) {
            hook.onDestory();
        }
        if (mGlobalEventListener != null) {
            EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
            if (channelSupport != null) {
                channelSupport.removeEventListener(mGlobalEventListener);
            }
            mGlobalEventListener = null;
        }
        if (!TextUtils.isEmpty(loadMoreChainId)) {
            IMMonitorCacheManager.getInstance().remove(loadMoreChainId);
        }
    }

    public void setIndexChecker(NodeChecker indexChecker) {
        this.mIndexChecker = indexChecker;
    }

    public void setNodeFilter(NodeChecker filter) {
        this.mFilter = filter;
    }

    /**
     * With no index checker, every node qualifies as an index node, so the oldest node of any kind
     * anchors paging.
     */
    final boolean isIndexNode(ContentNode node) {
        if (mIndexChecker != null) {
            return mIndexChecker.check(node);
        }
        return true;
    }

    /**
     * 更新会话摘要到screen
     * @param event
     */
    private void updateSessionSummary(final Event<?> event) {
        // Applies a summary update on the scheduler. Only session nodes that carry a SessionModel
        // are considered; other nodes in the event are dropped. Nodes that fail mFilter are
        // neither added nor removed. The adapter refresh, the forwarded event and the follow-up
        // channel event happen even when the content is empty or null.
        mScheduler.run(new BaseMsgRunnable() {
            @Override
            public void execute() {
                //只处理会话节点，排序早于已加载最旧会话的不更新
                List<ContentNode> filterDataList = (List<ContentNode>) event.content;
                if(filterDataList != null && !filterDataList.isEmpty()){
                    List<ContentNode> contentNodes = new ArrayList<>();
                    List<ContentNode> removeNodes = new ArrayList<>();
                    final ContentNode oldData = mDataManager.getOldData(new NodeChecker() {
                        @Override
                        public boolean check(ContentNode contentNode) {
                            return isIndexNode(contentNode);
                        }
                    });
                    // A value of 0 disables the cutoff, because the test below needs oldFlag > 0.
                    // This covers an empty list.
                    long oldFlag = 0;
                    if (oldData != null) {
                        oldFlag = oldData.getSortKey();
                    }

                    for (ContentNode data : filterDataList) {
                        boolean flag = true;
                        if (mFilter != null && !mFilter.check(data)) {
                            flag = false;
                        }
                        if (data.isSessionNode() && (data.getEntityData() instanceof SessionModel)) {
                            if (mLoadingDataType != LoadingDataType.LoadingStaredSession) {
                                // Sessions sorted before the oldest loaded index node are left
                                // alone, so a summary update cannot pull an older session into the
                                // loaded window. For example, with oldest sortKey 500, a session
                                // at 300 is skipped and one at 800 passes. Starred mode skips this
                                // cutoff.
                                if (oldFlag > 0 && data.getSortKey() < oldFlag) {
                                    flag = false;
                                    MessageLog.d(TAG, "don't update session");
                                }
                            }
                            if (flag) {
                                boolean shouldAdd = true;
                                switch (mLoadingDataType) {
                                    case LoadingUnReadDataFlag:
                                        int count = 0;
                                        SessionModel sessionModel = (SessionModel) data.getEntityData();
                                        // A nonReadNumber in local data takes precedence only when
                                        // its key is present. For example, local {nonReadNumber:
                                        // 0} with session data {nonReadNumber: 3} gives 0, so the
                                        // session is removed from the unread list.
                                        if (sessionModel.getLocalData() != null && sessionModel.getLocalData().containsKey("nonReadNumber")) {
                                            count = ValueUtil.getInteger(sessionModel.getLocalData(), "nonReadNumber");
                                        } else if (sessionModel.getSessionData() != null) {
                                            count = ValueUtil.getInteger(sessionModel.getSessionData(), "nonReadNumber");
                                        }
                                        shouldAdd = count > 0;
                                        break;
                                    case LoadingStaredSession:
                                        shouldAdd = SessionTagsUtil.curSessionTagStar((SessionModel) data.getEntityData());
                                        break;
                                    default:
                                        break;
                                }
                                if (shouldAdd) {
                                    contentNodes.add(data);
                                } else {
                                    removeNodes.add(data);
                                }
                            }
                        }
                    }

                    // Passing sessions go in as FetchTypeNew, and failing ones are removed by node
                    // code so they leave the filtered view.
                    if (!contentNodes.isEmpty()) {
                        MessageLog.d(TAG, "NodeDataProvider receive event, currentNodeId = " + mChatInfo.getNodeCode());
                        addData(contentNodes, FetchType.FetchTypeNew);

                    }
                    if(!removeNodes.isEmpty()){
                        removeData(removeNodes);
                    }

                }
                mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                    @Override
                    public void notifyDataSetChanged() {
                        //消息更新之后通知更新UI
                        if (mOutEventListener != null) {
                            mOutEventListener.onEvent(event);
                        }
                        // Reposts the content as a NodeChangedTypeUpdate named updateSession. With
                        // nodeType 1 this listener routes that event to updateDataAndPostEvent,
                        // which reposts only events named clearSessionUnRead, so the chain stops
                        // there.
                        Event<List<SessionModel>> newEvent = new Event<List<SessionModel>>();
                        newEvent.type = EventType.NodeChangedTypeUpdate.name();
                        newEvent.name = "updateSession";
                        newEvent.content = (List<SessionModel>) event.content;
                        Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(newEvent);
                    }
                });
            }
        });
    }


    /**
     * The private constructor means only start creates this listener. Each event is routed on
     * nodeType first, then on event type and name.
     */
    public class NodeEventListener implements EventListener {

        private NodeEventListener() {
        }

        @Override
        public void onEvent(final Event<?> event) {

            MessageLog.d(TAG, "NodeDataProvider receive event, currentNodeId = " + mChatInfo.getNodeCode() + ", event.type = " + event.type);
            // The delete check must come before the general MessageChangedTypeUpdate branch, or
            // message_delete events would be treated as updates. Session events with an unmatched
            // name are ignored.
            if (nodeType == 2) {
                //监听消息层事件
                if (EventType.MessageChangedTypeNew.name().equals(event.type) && "newMessageFromSync".equals(event.name)) {
                    handleNewMsg(event);
                } else if (EventType.MessageChangedTypeUpdate.name().equals(event.type) && "message_delete".equals(event.name)) {
                    handleDeleteNode(event);
                } else if (EventType.MessageChangedTypeUpdate.name().equals(event.type)) {
                    handleUpdateMsg(event);
                } else if (EventType.ExternalMessageChangedTypeUpdate.name().equals(event.type)) {
                    handleExternalMsgUpdate(event);
                }
            } else if (nodeType == 1) {
                //监听会话层事件
                if (EventType.NodeChangedTypeUpdate.name().equals(event.type)) {
                    handleUpdateSession(event);
                } else if (EventType.SessionChangedTypeUpdate.name().equals(event.type) && "session_delete".equals(event.name)) {
                    handleDeleteSession(event);
                } else if (EventType.SessionChangedTypeUpdate.name().equals(event.type) && "clearSessionUnRead".equals(event.name)) {
                    handleClearSessionUnread(event);
                }else if(EventType.SessionChangedTypeUpdate.name().equals(event.type) && "updateSessionSummary".equals(event.name)){
                    updateSessionSummary(event);
                }
            }
        }

        /**
         * Clears unread state in the manager, then runs a full refresh, which also returns the
         * view to Refreshing mode. Both outcomes forward the original event and post an
         * updateSession event with empty content and arg1 clearSessionUnRead. If a load is already
         * running, refresh returns without any callback, so neither event is sent.
         */
        private void handleClearSessionUnread(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    mDataManager.clearIMUnread();
                    NodeDataProvider.this.refresh(new GetResultListener<Void, Void>() {
                        @Override
                        public void onSuccess(Void code, Void desc) {
                            updateEvent();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, Void ext) {
                            updateEvent();
                        }

                        private void updateEvent() {
                            mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                                @Override
                                public void notifyDataSetChanged() {
                                    if (mOutEventListener != null) {
                                        mOutEventListener.onEvent(event);
                                    }
                                    Event<List<SessionModel>> clearUnreadEvent = new Event<List<SessionModel>>();
                                    clearUnreadEvent.type = EventType.NodeChangedTypeUpdate.name();
                                    clearUnreadEvent.name = "updateSession";
                                    clearUnreadEvent.arg1 = "clearSessionUnRead";
                                    clearUnreadEvent.content = new ArrayList<SessionModel>();
                                    Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(clearUnreadEvent);
                                }
                            });
                        }
                    });
                }
            });
        }

        /**
         * With null or empty content nothing happens, and even the UI listener is not called.
         * Otherwise the nodes are removed, and a session_delete_refresh event carrying the same
         * nodes is posted to the channel.
         */
        private void handleDeleteSession(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    final List<ContentNode> contentNodes = (List<ContentNode>) event.content;
                    if (contentNodes != null && !contentNodes.isEmpty()) {
                        removeData(contentNodes);
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                //消息更新之后通知更新UI
                                if (mOutEventListener != null) {
                                    mOutEventListener.onEvent(event);
                                }
                                Event<List<ContentNode>> newEvent = new Event<List<ContentNode>>();
                                newEvent.type = EventType.SessionChangedTypeUpdate.name();
                                newEvent.name = "session_delete_refresh";
                                newEvent.content = contentNodes;
                                newEvent.arg1 = "conversation_delete_item";
                                Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(newEvent);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Removes the deleted message nodes, then forwards the original event to the UI. Nothing
         * is reposted to the channel.
         */
        private void handleDeleteNode(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    final List<ContentNode> contentNodes = (List<ContentNode>) event.content;
                    if (contentNodes != null && !contentNodes.isEmpty()) {
                        removeData(contentNodes);
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                //消息更新之后通知更新UI
                                if (mOutEventListener != null) {
                                    mOutEventListener.onEvent(event);
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Updates go through the hook chain via updateData. Null or empty content skips both the
         * update and the UI forward.
         */
        private void handleExternalMsgUpdate(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    final List<ContentNode> contentNodes = (List<ContentNode>) event.content;
                    if (contentNodes != null && !contentNodes.isEmpty()) {
                        //更新数据
                        updateData(contentNodes);
                        //更新完成之后刷新UI
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                if (mOutEventListener != null) {
                                    mOutEventListener.onEvent(event);
                                }
                            }
                        });
                    }
                }
            });

        }

        /**
         * New and updated messages both go through updateDataAndPostEvent. The testLog call has an
         * empty body.
         */
        private void handleNewMsg(final Event<?> event) {
            List<ContentNode> contentNodes = (List<ContentNode>) event.content;
            testLog("handleNewMsg", contentNodes);
            //消息插入数据层
            updateDataAndPostEvent(event);
        }

        private void handleUpdateMsg(final Event<?> event) {
            List<ContentNode> contentNodes = (List<ContentNode>) event.content;
            testLog("handleUpdateMsg", contentNodes);
            updateDataAndPostEvent(event);
        }

        private void handleUpdateSession(final Event<?> event) {
            updateDataAndPostEvent(event);
        }

        /**
         * 更新会话和消息到screen
         * @param event
         */
        private void updateDataAndPostEvent(final Event<?> event) {
            // Unlike updateSessionSummary, nodes failing mFilter are skipped immediately and
            // non-session nodes are added directly. Session nodes follow the same cutoff and mode
            // rules. The adapter refresh and UI forward run even for null or empty content.
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    List<ContentNode> filterDataList = (List<ContentNode>) event.content;
                    if (filterDataList != null && !filterDataList.isEmpty()) {
                        List<ContentNode> contentNodes = new ArrayList<>();
                        List<ContentNode> removeNodes = new ArrayList<>();
                        final ContentNode oldData = mDataManager.getOldData(new NodeChecker() {
                            @Override
                            public boolean check(ContentNode contentNode) {
                                return isIndexNode(contentNode);
                            }
                        });
                        long oldFlag = 0;
                        if (oldData != null) {
                            oldFlag = oldData.getSortKey();
                        }

                        for (ContentNode data : filterDataList) {
                            boolean flag = true;
                            if (mFilter != null && !mFilter.check(data)) {
                                flag = false;
                            }
                            if (!flag) {
                                continue;
                            }
                            if (data.isSessionNode() && (data.getEntityData() instanceof SessionModel)) {
                                if (mLoadingDataType != LoadingDataType.LoadingStaredSession) {
                                    if (oldFlag > 0 && data.getSortKey() < oldFlag) {
                                        flag = false;
                                        MessageLog.d(TAG, "don't update session");
                                    }
                                }
                                if (flag) {
                                    boolean shouldAdd = true;
                                    switch (mLoadingDataType) {
                                        case LoadingUnReadDataFlag:
                                            int count = 0;
                                            SessionModel sessionModel = (SessionModel) data.getEntityData();
                                            if (sessionModel.getLocalData() != null && sessionModel.getLocalData().containsKey("nonReadNumber")) {
                                                count = ValueUtil.getInteger(sessionModel.getLocalData(), "nonReadNumber");
                                            } else if (sessionModel.getSessionData() != null) {
                                                count = ValueUtil.getInteger(sessionModel.getSessionData(), "nonReadNumber");
                                            }
                                            shouldAdd = count > 0;
                                            break;
                                        case LoadingStaredSession:
                                            shouldAdd = SessionTagsUtil.curSessionTagStar((SessionModel) data.getEntityData());
                                            break;
                                        default:
                                            break;
                                    }
                                    if (shouldAdd) {
                                        contentNodes.add(data);
                                    } else {
                                        removeNodes.add(data);
                                    }
                                } else {
                                    continue;
                                }
                            } else {
                                contentNodes.add(data);
                            }
                        }

                        if (!contentNodes.isEmpty()) {
                            MessageLog.d(TAG, "NodeDataProvider receive event, currentNodeId = " + mChatInfo.getNodeCode());
                            addData(contentNodes, FetchType.FetchTypeNew);

                        }
                        if(!removeNodes.isEmpty()){
                            removeData(removeNodes);
                        }

                    }
                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            //消息更新之后通知更新UI
                            if (mOutEventListener != null) {
                                mOutEventListener.onEvent(event);
                            }
                            // Only a NodeChangedTypeUpdate named clearSessionUnRead is reposted as
                            // updateSession. The event built in handleClearSessionUnread is named
                            // updateSession, so it does not trigger this.
                            if (EventType.NodeChangedTypeUpdate.name().equals(event.type) && event.name.equals("clearSessionUnRead")) {
                                Event<List<SessionModel>> newEvent = new Event<List<SessionModel>>();
                                newEvent.type = EventType.NodeChangedTypeUpdate.name();
                                newEvent.name = "updateSession";
                                newEvent.content = (List<SessionModel>) event.content;
                                Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(newEvent);
                            }
                        }
                    });
                }
            });
        }

    }

    private void testLog(String title, List<ContentNode> contentNodes) {
    }

    /**
     * Returns the chat info's code. Without chat info, a debug build throws IllegalStateException
     * and any other build returns null.
     */
    public Code getNodeCode() {
        if (mChatInfo != null) {
            return mChatInfo.getNodeCode();
        } else {
            if (Env.isDebug()) {
                throw new IllegalStateException("currentNodeId and chatInfo both null");
            }
        }
        return null;
    }

    /**
     * The listener is called without a null check, so callers must pass one. In debug builds a
     * missing chat info throws before the error callback.
     */
    public void getNodeCode(final GetResultListener<Code, Void> listener) {
        if (mChatInfo != null) {
            mChatInfo.getNodeCode(new GetResultListener<Code, Void>() {
                @Override
                public void onSuccess(Code data, Void aVoid) {
                    listener.onSuccess(data, aVoid);
                }

                @Override
                public void onError(String errorCode, String errorMessage, Void aVoid) {
                    listener.onError(errorCode, errorMessage, aVoid);
                }
            });
        } else {
            if (Env.isDebug()) {
                throw new IllegalStateException("currentNodeId and chatInfo both null");
            }
            listener.onError(ERROR_CODE_EMPTY_CHATINFO, "currentNodeId and chatInfo both null", null);
        }
    }


    /**
     * The final return covers any mMode value other than the two constants.
     */
    final TaskObserver<List<ContentNode>> getProcessor(GetResultListener<List<Code>, Void> listener) {
        if (MODE_PRIORITY_REMOTE == mMode) {
            return new RemotePriorityDataProcessor(listener);
        } else if (MODE_PRIORITY_LOCAL == mMode) {
            return new LocalPriorityDataProcessor(listener);
        }
        return new LocalPriorityDataProcessor(listener);
    }

    /**
     * Overrides the merge of local and remote batches. Neither path calls sortData, unlike
     * BaseDataProcessor.processData.
     */
    public class RemotePriorityDataProcessor extends BaseDataProcessor {

        public RemotePriorityDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public List<Code> processLoadMoreRemote(List<ContentNode> contentNodes) {
            // The list is cleared only if mFirstFlag is still true when the remote batch is
            // processed. Because the loadMore and refresh listeners clear it after any batch's
            // onSuccess, a local batch handled first leaves it false and the remote nodes are
            // appended.
            if (mFirstFlag) {
                mDataManager.clearData();
            }
            testLog("RemotePriority.processLoadMoreRemote", contentNodes);
            addData(contentNodes, FetchType.FetchTypeOld);
            List<Code> codes = new ArrayList<Code>();
            for (ContentNode contentNode : contentNodes) {
                codes.add(contentNode.getNodeCode());
            }
            return codes;
        }

        @Override
        public List<Code> processLoadMoreLocal(List<ContentNode> contentNodes) {
            // Local nodes are shown only on the first load into an empty list. Returning null
            // otherwise leaves result null for the listener.
            if (mFirstFlag) {
                if (mDataManager.isEmpty()) {
                    testLog("RemotePriority.processLoadMoreLocal", contentNodes);
                    addData(contentNodes, FetchType.FetchTypeOld);
                    List<Code> codes = new ArrayList<Code>();
                    for (ContentNode contentNode : contentNodes) {
                        codes.add(contentNode.getNodeCode());
                    }
                    return codes;
                } else {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Reuses the refresh-style first-batch clearing, then keeps only sessions with unread
     * messages.
     */
    public class UnReadDataProcessor extends RefreshDataProcessor {

        public UnReadDataProcessor(GetResultListener<List<Code>, Void> listener, boolean isFirstLoading) {
            super(listener);
            this.isFirstLoading = isFirstLoading;
        }

        @Override
        public void onData(List<ContentNode> datas, DataInfo desc) {
            // Once the mode has moved away from unread, for example after a refresh started, the
            // batch is not applied. The listener still gets onSuccess with the previous result,
            // which may be null, so the caller's guard is released.
            if (!isLoadingUnReadSession()) {
                if (listener != null) {
                    MessageLog.d(TAG, "UnReadDataProcessor call onData  ");
                    listener.onSuccess(result, null);
                }
                return;
            }
            MessageLog.d(TAG, "UnReadDataProcessor " + "dataSize: " + datas.size() + "desc: " + desc.getSource());
            super.onData(datas, desc);


        }

        @Override
        public List<ContentNode> onProcessData(List<ContentNode> contentNodes) {
            // The parent step filters by mFilter and may clear the list first. Non-session nodes
            // in the batch are then dropped here.
            List<ContentNode> datas = super.onProcessData(contentNodes);
            List<ContentNode> returnNodes = new ArrayList<>();
            if (datas != null && datas.size() > 0) {
                List<ContentNode> removeNodes = new ArrayList<>();
                for (ContentNode data : datas) {
                    if (data.isSessionNode() && (data.getEntityData() instanceof SessionModel)) {
                        int count = 0;
                        SessionModel sessionModel = (SessionModel) data.getEntityData();
                        if (sessionModel.getLocalData() != null && sessionModel.getLocalData().containsKey("nonReadNumber")) {
                            count = ValueUtil.getInteger(sessionModel.getLocalData(), "nonReadNumber");
                        } else if (sessionModel.getSessionData() != null) {
                            count = ValueUtil.getInteger(sessionModel.getSessionData(), "nonReadNumber");
                        }

                        if (count > 0) {
                            returnNodes.add(data);
                        } else {
                            removeNodes.add(data);
                        }
                    }
                }
                // Sessions without unread messages are removed from the manager, so entries left
                // over from earlier loads also disappear.
                removeData(removeNodes);
            }
            return returnNodes;
        }

        private boolean isLoadingUnReadSession() {
            return mLoadingDataType == LoadingDataType.LoadingUnReadDataFlag;
        }
    }

    /**
     * Same flow as UnReadDataProcessor, but keeps a session only when SessionTagsUtil marks it
     * starred, and removes the rest from the manager. It has no mode check in onData.
     */
    public class starSessionDataProcessor extends RefreshDataProcessor {

        public starSessionDataProcessor(GetResultListener<List<Code>, Void> listener, boolean isFirstLoading) {
            super(listener);
            this.isFirstLoading = isFirstLoading;
        }

        @Override
        public List<ContentNode> onProcessData(List<ContentNode> contentNodes) {
            List<ContentNode> datas = super.onProcessData(contentNodes);
            List<ContentNode> returnNodes = new ArrayList<>();
            if (datas != null && datas.size() > 0) {
                List<ContentNode> removeNodes = new ArrayList<>();
                for (ContentNode data : datas) {
                    if (data.isSessionNode() && (data.getEntityData() instanceof SessionModel)) {
                        if (SessionTagsUtil.curSessionTagStar((SessionModel) data.getEntityData())) {
                            returnNodes.add(data);
                        } else {
                            removeNodes.add(data);
                        }
                    }
                }
                removeData(removeNodes);
            }
            return returnNodes;
        }
    }

    /**
     * Clears the list only before the first processed batch. For example, a local batch of 20
     * nodes clears the list and adds 20, and a later remote batch is appended without clearing.
     */
    public class RefreshDataProcessor extends LocalPriorityDataProcessor {
        public volatile boolean isFirstLoading = true;

        public RefreshDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }

        @Override
        public List<ContentNode> onProcessData(List<ContentNode> datas) {
            if (isFirstLoading) {
                mDataManager.clearData();
            }
            isFirstLoading = false;
            return super.onProcessData(datas);
        }

    }

    /**
     * Adds no overrides, so every batch goes through BaseDataProcessor.processData and is sorted.
     */
    public class LocalPriorityDataProcessor extends BaseDataProcessor {
        public LocalPriorityDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }
    }

    /**
     * Engine observer shared by all processors. It filters each batch, writes it to mDataManager
     * on the scheduler and reports through the listener after an adapter refresh.
     */
    public abstract class BaseDataProcessor implements TaskObserver<List<ContentNode>> {

        public GetResultListener<List<Code>, Void> listener = null;
        /**
         * Set to false by the first onData. onCompleted reports success only while it is still
         * true, so a task that produced no batches still calls the listener once.
         */
        public boolean invokeOnComplete = true;
        /**
         * Holds the codes of the last local or remote batch. A source-2 batch leaves it unchanged.
         */
        public List<Code> result;

        public BaseDataProcessor(GetResultListener<List<Code>, Void> listener) {
            this.listener = listener;
        }

        /**
         * Adds the unsorted batch through the hook chain, then sorts that same incoming list and
         * returns codes in the sorted order.
         */
        private List<Code> processData(List<ContentNode> datas) {
            addData(datas, FetchType.FetchTypeOld);
            List<Code> codes = new ArrayList<>();
            mDataManager.sortData(datas);
            for (ContentNode contentNode : datas) {
                codes.add(contentNode.getNodeCode());
            }
            return codes;
        }

        /**
         * Builds a new list, so the engine's list is never changed. A null input would throw here.
         */
        public List<ContentNode> onProcessData(List<ContentNode> contentNodes) {
            List<ContentNode> datas = new ArrayList();
            for (ContentNode node : contentNodes) {
                if (mFilter != null && !mFilter.check(node)) {
                    continue;
                }
                datas.add(node);
            }
            return datas;
        }

        public List<Code> processLoadMoreLocal(List<ContentNode> datas) {
            testLog("BaseDataProcessor.processLoadMoreLocal", datas);
            return processData(datas);
        }

        public List<Code> processLoadMoreRemote(List<ContentNode> datas) {
            testLog("BaseDataProcessor.processLoadMoreRemote", datas);
            return processData(datas);
        }

        @Override
        public void onData(final List<ContentNode> datas, final DataInfo desc) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    MessageLog.d(TAG, "BaseDataProcessor " + "dataSize: " + datas.size() + "desc: " + desc.getSource());
                    final List<ContentNode> datas2 = onProcessData(datas);
                    // Source 0 goes to the local path and source 1 to the remote path. Source 2 is
                    // added without updating result, and any other value adds nothing. Source 0
                    // also triggers onCache before onSuccess, and onSuccess fires after every
                    // batch, so one task can report success several times.
                    if (desc.getSource() == 0) {
                        result = processLoadMoreLocal(datas2);
                    } else if (desc.getSource() == 1) {
                        result = processLoadMoreRemote(datas2);
                    } else if (desc.getSource() == 2) {
                        addData(datas2, FetchType.FetchTypeOld);
                    }
                    invokeOnComplete = false;
                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (desc.getSource() == 0) {
                                if (listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener) listener).onCache(result, null);
                                }
                            }
                            if (listener != null) {
                                MessageLog.d(TAG, "BaseDataProcessor call onData  ");
                                listener.onSuccess(result, null);
                            }

                        }
                    });
                }
            });
        }

        @Override
        public void onError(final String errCode, final String errMsg, final Object errObj) {
            //通知UI更新
            MessageLog.e(TAG, "BaseDataProcessor errorCode: " + errCode + " errorMsg: " + errMsg);
            // Errors are routed through the scheduler and an adapter refresh so they arrive after
            // pending UI updates. The error object is replaced with null.
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (listener != null) {
                                listener.onError(errCode, errMsg, null);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onCompleted() {
            //通知UI更新
            MessageLog.d(TAG, "BaseDataProcessor completed");
            // Success is reported here only when no onData batch has arrived. It uses result as it
            // stands, which is null in that case.
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    if (invokeOnComplete) {
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                if (listener != null) {
                                    MessageLog.d(TAG, "BaseDataProcessor call onCompleted ");
                                    listener.onSuccess(result, null);
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * Submits task type 15 with an empty ListData and ignores every outcome, so callers learn of
     * neither success nor failure. Without an executor it does nothing.
     */
    private void starClearAllUnreadMessageRedDots(final Code code) {
        Log.e("clearUnReadMsgTag","getNodeCode success: code: "+code.toString());
        TreeExecutor executor = Module.getInstance().get(TreeEngine.class,
                mIdentifier);
        if (executor == null) {
            return;
        }
        executor.execute(Task.obtain(15, code, new ListData()), new TaskObserver<Object>() {
            @Override
            public void onData(Object o, DataInfo desc) {

            }

            @Override
            public void onError(String errCode, String errMsg, Object errObj) {

            }

            @Override
            public void onCompleted() {

            }
        }, CallContext.obtain(mIdentifier));
    }

    /**
     * The event has no type and goes only to the UI listener, not to the channel. The int argument
     * is boxed into arg1.
     */
    final void sendEvent(final String eventName, final int arg) {
        Event event = new Event<>();
        event.name = eventName;
        event.arg1 = arg;
        if (mOutEventListener != null) {
            mOutEventListener.onEvent(event);
        }
    }


    /**
     * Task type 10 is submitted with Integer 1 as its payload and no observer, so its result is
     * not observed.
     */
    final void sendGlobalRefreshTask(CallContext context, Code currentCode) {
        Task task = Task.obtain(10, currentCode, Integer.valueOf(1));
        TreeExecutor executor = Module.getInstance().get(TreeEngine.class, mIdentifier);
        executor.execute(task, null, context);
    }

    /**
     * Collects SessionModel batches from task type 10008. On completion, if any were found, it
     * posts a clearSessionUnRead session event, which a session-type listener handles by clearing
     * unread state and refreshing. The caller gets success either way. This method does not check
     * the loading guard, and a missing executor returns without any callback.
     */
    public void clearUnReadSessions(final GetResultListener listener) {

        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void v) {

                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        TreeExecutor executor = Module.getInstance().get(TreeEngine.class,
                                mIdentifier);
                        if (executor == null) {
                            return;
                        }
                        final ListData data = new ListData();
                        executor.execute(Task.obtain(10008,
                                code, data), new TaskObserver<List<SessionModel>>() {
                            private List<SessionModel> unreadSessionList = new ArrayList<>();

                            @Override
                            public void onData(final List<SessionModel> contentNodes, DataInfo dataInfo) {
                                if (contentNodes != null
                                        && contentNodes.size() > 0) {
                                    unreadSessionList.addAll(contentNodes);
                                }

                            }

                            @Override
                            public void onError(String errCode, String errMsg, Object errObj) {
                                if (listener != null) {
                                    listener.onError(errCode, errMsg, errObj);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if(unreadSessionList != null && !unreadSessionList.isEmpty()){
                                    final Event<List<SessionModel>> event = new Event<List<SessionModel>>();
                                    event.type = EventType.SessionChangedTypeUpdate.name();
                                    event.name = "clearSessionUnRead";
                                    event.content = unreadSessionList;
                                    EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
                                    channelSupport.postEvent(event);

                                    if (listener != null) {
                                        listener.onSuccess(null, null);
                                    }
                                }else{
                                    if (listener != null) {
                                        listener.onSuccess(null, null);
                                    }
                                }
                            }
                        }, CallContext.obtain(mIdentifier));
                    }
                });
            }

            @Override
            public void onError(String errCode, String errMsg, Void errObj) {
                MessageLog.e(TAG, errCode, errMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errCode, errMsg, errObj);
                }
            }
        });
    }

    /**
     * A given code is used directly, without resolving the chat info. The listener is called only
     * when resolving fails; success is never reported.
     */
    public void makeAllUnreadSessonsToReadStatus(Code currentNodeCode, final GetResultListener<List<Code>, Void> listener) {
        if (currentNodeCode != null) {
            starClearAllUnreadMessageRedDots(currentNodeCode);
        } else {

            getNodeCode(new GetResultListener<Code, Void>() {
                @Override
                public void onSuccess(final Code data, Void aVoid) {
                    starClearAllUnreadMessageRedDots(data);

                }

                @Override
                public void onError(String errorCode, String errorMessage, Void aVoid) {
                    Log.e("clearUnReadMsgTag","getNodeCode onError");
                    if (listener != null) {
                        listener.onError(errorCode, errorMessage, aVoid);
                    }

                }
            });
        }
    }

    /**
     * handle outter event for data changed.
     */
    @Override
    public void notifyDataSetChanged(final List<ContentNode> contentNodes) {
        // Null or empty input is ignored. The nodes go to DataManager directly, bypassing the
        // hooks, and the UI listener then receives a MessageChangedTypeUpdate event named
        // update_send_message_event_name.
        if (contentNodes != null && !contentNodes.isEmpty()) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    List<ContentNode> sendContentNodes = contentNodes;
                    mDataManager.updateData(sendContentNodes);
                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            //通知UI层事件变化了
                            Event event = Event.obtain(EventType.MessageChangedTypeUpdate.name(), "update_send_message_event_name", null);
                            if (mOutEventListener != null) {
                                mOutEventListener.onEvent(event);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Fires once, three seconds after the last start. The session flag takes precedence: once
     * refresh has set isSessionMonitor, every later finish reports the session page even for
     * message loads, because neither monitor flag is reset.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (isSessionMonitor) {
                if (sessionListEmpty) {
                    ImMonitorTrackUtil.commitMonitorFail("im_majorchain_session_page_empty", "SessionPageErrorCode", "SessionPageErrorMsg");
                } else {
                    ImMonitorTrackUtil.commitMonitorSuccess("im_majorchain_session_page_empty");
                }
            } else if (isMessageMonitor) {
                if (messageListEmpty) {
                    ImMonitorTrackUtil.commitMonitorFail("im_majorchain_message_page_empty", "MessagePageErrorCode", "MessagePageErrorMsg");
                } else {
                    ImMonitorTrackUtil.commitMonitorSuccess("im_majorchain_message_page_empty");
                }
            }
        }
    };
}
