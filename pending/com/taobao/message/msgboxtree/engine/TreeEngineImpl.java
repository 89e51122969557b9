/*
 * Runs tasks against a message-box tree whose structure is loaded lazily from a NodeRepository.
 * Each execute path first makes sure the tree has been loaded, then holds the read lock while the
 * task gets its tree and root target and goes to TreeExecutorImpl. Refreshes hold the write lock,
 * so a rebuild never overlaps running tasks. When a refresh brings a new tree version, the tree is
 * rebuilt, a follow-up task runs, and a TREE_VERSION_UPDATE event is posted to the listener on a
 * background thread.
 */
package com.taobao.message.msgboxtree.engine;

import android.os.SystemClock;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryStructResult;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.tree.EventTypeEnum;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.msgboxtree.tree.impl.TreeImpl;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TreeEngineImpl implements TreeEngine {

    public static final String TAG = "IM_TreeEngineImpl";

    /**
     * Used by the async execute path when the caller passes no scheduler.
     */
    public Scheduler mDefaultScheduler = new DefaultScheduler();

    public NodeRepository mNodeRepository;

    public TreeImpl mTree;

    public TreeExecutorImpl mTreeExecutor;

    public EventListener mEventListener;

    public String mIdentifier;

    public boolean mAsyncFlag;

    public TreeExternalProvider mExternalProvider;

    /**
     * Tasks take the read lock and refreshImpl takes the write lock, so many tasks may run at once
     * but a rebuild waits for all of them and holds off new ones.
     */
    public ReadWriteLock mReadWriteLock;

    /**
     * Goes from STATUS_NEED_INIT to STATUS_INIT_ING in tryInit, then to STATUS_WORK when that
     * first refresh ends; volatile so the unlocked check in tryInit sees other threads' writes.
     */
    public volatile int initStatus = 0;

    public final static int STATUS_NEED_INIT = 0;

    public final static int STATUS_INIT_ING = 1;

    public final static int STATUS_WORK = 2;

    static {
        d_2.a(-1112271871);
        d_2.a(663766593);
    }

    /**
     * asyncFlag decides whether execute runs tasks on a scheduler or on the calling thread; it is
     * also passed to the executor.
     */
    public TreeEngineImpl(String identifier, boolean asyncFlag, NodeRepository nodeRepository) {
        this.mIdentifier = identifier;
        this.mAsyncFlag = asyncFlag;
        this.mNodeRepository = nodeRepository;
        mTree = new TreeImpl(mExternalProvider);
        mTreeExecutor = new TreeExecutorImpl(mIdentifier, asyncFlag);
        mReadWriteLock = new ReentrantReadWriteLock();
    }

    public TreeEngineImpl(String identifier, NodeRepository nodeRepository) {
        this(identifier, true, nodeRepository);
    }

    public <T> void execute(final Task task, final TaskObserver<T> taskObserver,
                            final Scheduler scheduler, final long timeout, final CallContext callContext) {
        // In async mode the whole init, lock and run sequence happens on the scheduler, so the
        // caller returns at once and the observer is called from that thread.
        if (mAsyncFlag){
            Scheduler useScheduler = scheduler == null ? mDefaultScheduler : scheduler;
            useScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    // tryInit must come before lockRead because the first refresh takes the write
                    // lock, and a ReentrantReadWriteLock cannot upgrade a read lock the thread
                    // already holds, so the thread would block forever.
                    tryInit();
                    lockRead();
                    try {
                        long begin = SystemClock.elapsedRealtime();
                        executeImpl(task, taskObserver, callContext);
                        MessageLog.d(TAG, "task execute time:" + (SystemClock.elapsedRealtime() - begin) + ", task = " +task);
                    }finally {
                        unlockRead();
                    }
                }
            });
        }else {
            tryInit();
            lockRead();
            try {
                executeImpl(task, taskObserver, callContext);
            }finally {
                unlockRead();
            }
        }
    }

    public void setEventListener(EventListener eventListener){
        this.mEventListener = eventListener;
    }

    /**
     * Keeps the engine's field and the tree's own provider in step.
     */
    public void setExternalProvider(TreeExternalProvider provider){
        this.mExternalProvider = provider;
        this.mTree.setExternalProvider(provider);
    }


    @Override
    public Tree getTree() {
        return mTree;
    }

    @Override
    public void setHandlerList(int category, Map<TaskHandler, Config> handlerMap, List<TaskHandler> useList){
        mTreeExecutor.setHandlerList(category, handlerMap, useList);
    }

    public void start() {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                tryInit();
            }
        });
    }

    /**
     * Calls refreshImpl directly rather than tryInit, so the tree is reloaded even after
     * initialisation.
     */
    public void restart() {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                refreshImpl(CallContext.obtain(mIdentifier));
            }
        });
    }

    /**
     * The unsynchronized check skips the monitor once the engine is working. The first thread runs
     * the refresh while holding the monitor, so other callers wait there, then find the status
     * already moved on and skip the refresh.
     */
    @Deprecated
    public boolean tryInit() {
        if (initStatus != STATUS_WORK) {
            synchronized (this) {
                if (initStatus == STATUS_NEED_INIT) {
                    initStatus = STATUS_INIT_ING;
                    refreshImpl(CallContext.obtain(mIdentifier));
                }
            }
        }
        // Reports whether a tree version is loaded, not whether this call refreshed; a failed
        // first refresh still ends in STATUS_WORK, so later calls return false without retrying.
        return mTree.getTreeVersion() != null;
    }

    @Deprecated
    public void refreshImpl(CallContext context) {
        MessageLog.d(TAG, "refreshTree. thread:", Thread.currentThread().getName());
        lockWrite();
        try {
            QueryStructResult structResult = refreshTreeData(context);
            if (structResult == null) {
                return;
            }
            // Despite its name, this holds the version just fetched; it is compared with the
            // loaded version and becomes the event content.
            String oldTreeVersion = structResult.getTreeVersion();
            if (oldTreeVersion.equals(mTree.getTreeVersion())) {
                ConfigManager.getInstance().getLogAdapter().log(1, TAG, "TreeInfo Refresh success treeVersion == remote treeVersion");
            }else{
                List<Node> addNodeList = new ArrayList<>();
                if (structResult.getNodeList() != null) {
                    addNodeList.addAll(structResult.getNodeList());
                }
                // An empty node list leaves the current tree as it is but still posts the version
                // event.
                if (!addNodeList.isEmpty()) {
                    mTree.build(structResult.getTreeVersion(), addNodeList);
                    TaskObserver taskObserver =null;
                    // Runs inside the write lock through executeImpl, which takes no lock itself,
                    // and has no observer.
                    Task task = Task.obtain(7);
                    executeImpl(task, taskObserver, context);
                }
                Event<String> treeUpdateEvent = new Event<String>();
                treeUpdateEvent.type = EventTypeEnum.TREE_VERSION_UPDATE.name();
                treeUpdateEvent.content = oldTreeVersion;
                postEvent(treeUpdateEvent);
            }
        }finally {
            // The first refresh marks the engine working whether it succeeded or returned early,
            // which releases callers waiting in tryInit.
            if (initStatus == STATUS_INIT_ING) {
                initStatus = STATUS_WORK;
            }
            unlockWrite();
        }

    }

    /**
     * refresh gets the newest tree version (the flag passed is the negation of Env.isSeller()),
     * then listNode loads that version's structure; a null from either step is logged and null is
     * returned.
     */
    public QueryStructResult refreshTreeData(CallContext context) {
        String refreshTreeVersion = mNodeRepository.refresh(context, !Env.isSeller());
        if (refreshTreeVersion == null) {
            ConfigManager.getInstance().getLogAdapter().log(4, TAG, "TreeInfo Refresh failed: treeVersion == null");
            return null;
        }
        QueryStructResult remoteStruct = mNodeRepository.listNode(refreshTreeVersion, context);
        if (remoteStruct == null) {
            ConfigManager.getInstance().getLogAdapter().log(4, TAG, "TreeInfo Refresh failed: listNode == null");
            return null;
        }
        return remoteStruct;
    }

    /**
     * A tree with no root cannot serve a task, so the observer gets error "10012" and the executor
     * is skipped.
     */
    private void executeImpl(Task task, TaskObserver taskObserver, CallContext callContext) {
        if (mTree.getRootNode() == null) {
            if (taskObserver != null) {
                taskObserver.onError("10012", "tree rootNode is null", null);
            }
            return;
        }
        Task realTask = adjustTask(task);
        mTreeExecutor.execute(realTask, taskObserver, callContext);
    }

    /**
     * Fills in defaults by obtaining a new Task with the other fields copied: a missing tree
     * becomes mTree, and a missing target becomes the root's node code. For example, a task with
     * neither comes back aimed at the root of mTree with the same type and data; the original task
     * ID is then copied onto the replacement.
     */
    private Task adjustTask(Task rawTask) {
        MessageLog.d(TAG, "begin adjustTask, task = " + rawTask);
        Task task = rawTask;
        if (task.getTree() == null) {
            task = Task.obtain(task.getType(), mTree, task.getTarget(), task.getData());
        }
        if (task.getTarget() == null) {
            Node rootNode = task.getTree() == null ? null : task.getTree().getRootNode();
            task = Task.obtain(task.getType(), task.getTree(), rootNode == null ? null : rootNode.getNodeCode(), task.getData());
        }
        if (rawTask != null && task != null) {
            task.setTaskId(rawTask.getTaskId());
        }
        return task;
    }

    /**
     * Overloads without a scheduler use mDefaultScheduler in async mode; overloads without a
     * timeout pass 30000L.
     */
    @Override
    public <T> void execute(Task task, TaskObserver<T> taskObserver, CallContext callContext) {
        execute(task, taskObserver, null, 30000L, callContext);
    }

    @Override
    public <T> void execute(Task task, TaskObserver<T> taskObserver, long timeout, CallContext callContext) {
        execute(task, taskObserver, null, timeout, callContext);
    }

    @Override
    public <T> void execute(Task task, TaskObserver<T> taskObserver, Scheduler scheduler, CallContext callContext) {
        execute(task, taskObserver, scheduler, 30000L, callContext);
    }

    /**
     * Each lock call must be paired with its unlock in a finally block, as execute and refreshImpl
     * do.
     */
    @Deprecated
    public void lockRead(){
        mReadWriteLock.readLock().lock();
    }

    @Deprecated
    public void unlockRead(){
        mReadWriteLock.readLock().unlock();
    }

    @Deprecated
    public void lockWrite(){
        mReadWriteLock.writeLock().lock();
    }

    @Deprecated
    public void unlockWrite(){
        mReadWriteLock.writeLock().unlock();
    }

    /**
     * The listener is read when the background job runs, so an event posted while none is set is
     * dropped.
     */
    private void postEvent(final Event event) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                if (mEventListener != null) {
                    mEventListener.onEvent(event);
                }
            }
        });
    }

    private void build(List<Node> list) {
    }

}
