/*
 * Runs tasks against a message tree whose shape comes from a remote JSON config, either on a
 * scheduler thread or on the caller's thread. Each execute path first makes sure the tree was
 * built once (tryInit, which runs refreshImpl under the write lock). It then holds the read lock
 * while adjustTask fills in a missing tree or target and TreeExecutorImpl runs the handler chain
 * for the task type. restart rebuilds the tree in the background under the write lock, so a
 * rebuild waits for running tasks and new tasks wait for the rebuild. initStatus moves from 0 to 1
 * to 2 and is shared by all these paths.
 */
package com.taobao.message.msgboxtree.engine;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConfig;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.msgboxtree.tree.impl.TreeImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ChainEngineImpl implements TreeEngine {
    public static final String TAG = "IM_TreeEngineImpl";

    /**
     * Used by the async path whenever the caller passes no scheduler.
     */
    public Scheduler mDefaultScheduler = new DefaultScheduler();

    public TreeImpl mTree;
    public String mIdentifier;
    public TreeExecutorImpl mTreeExecutor;
    /**
     * Fixed at construction and also handed to TreeExecutorImpl; true runs each task on a
     * scheduler, false runs it on the calling thread.
     */
    public boolean mAsyncFlag;

    /**
     * The read lock is held while a task runs and the write lock while the tree is rebuilt, so the
     * two never overlap.
     */
    public ReadWriteLock mReadWriteLock;

    public EventListener mEventListener;

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Defaults to asynchronous execution.
     */
    public ChainEngineImpl(String identifier, NodeRepository treeNodeRepository){
        this(identifier, true, treeNodeRepository);
    }

    public ChainEngineImpl(String identifier, boolean async, NodeRepository treeNodeRepository){
        this.mIdentifier = identifier;
        this.mAsyncFlag = async;
        mTree = new TreeImpl(this.mIdentifier);
        mTreeExecutor = new TreeExecutorImpl(this.mIdentifier, async);
        mReadWriteLock = new ReentrantReadWriteLock();
    }

    @Override
    public void setHandlerList(int type, Map<TaskHandler, Config> configMap, List<TaskHandler> list) {
        mTreeExecutor.setHandlerList(type, configMap, list);
    }


    /**
     * The overloads without a timeout pass 30 * 1000, that is 30000 ms.
     */
    @Override
    public <T> void execute(Task task, TaskObserver<T> observer, CallContext callContext) {
        execute(task, observer, null, 30 * 1000, callContext);
    }

    @Override
    public <T> void execute(Task task, TaskObserver<T> observer, long timeout, CallContext callContext) {
        execute(task, observer, null, timeout, callContext);
    }

    @Override
    public <T> void execute(Task task, TaskObserver<T> observer, Scheduler scheduler, CallContext callContext) {
        execute(task, observer, scheduler, 30 * 1000, callContext);
    }

    /**
     * tryInit is called before lockRead on purpose: the first init runs refreshImpl, which takes
     * the write lock. A thread holding a ReentrantReadWriteLock read lock cannot acquire the write
     * lock, so the reverse order would block forever.
     */
    public <T> void execute(final Task task, final TaskObserver<T> observer, Scheduler scheduler, long timeout, final CallContext callContext){
        if(mAsyncFlag) {
            Scheduler realScheduler = scheduler == null ? mDefaultScheduler : scheduler;
            realScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    tryInit();
                    lockRead();
                    try {
                        // Execution time is logged only on the async path.
                        long t1 = SystemClock.elapsedRealtime();
                        executeImpl(task, observer, callContext);
                        long t2 = SystemClock.elapsedRealtime();
                        MessageLog.d(TAG, "task execute time:" + (t2 - t1) + ", task = " + task);
                    } finally {
                        unlockRead();
                    }
                }
            });
        }else{ //同步执行
            tryInit();
            lockRead();
            try{
                executeImpl(task, observer, callContext);
            }finally {
                unlockRead();
            }
        }
    }

    @Override
    public Tree getTree() {
        return mTree;
    }

    //状态  0 没有做任何初始化工作
    //状态  1 做了一些初始化工作，但没有完成
    //状态  2 初始化工作完成
    public volatile int initStatus = STATUS_NEED_INIT;

    public static final int STATUS_NEED_INIT = 0;
    public static final int STATUS_INIT_ING = 1;
    public static final int STATUS_WORK = 2;


    /**
     * Only the thread that finds status 0 inside the monitor builds the tree. Threads arriving
     * meanwhile block on the monitor until that build ends, then see status 2 and return. The
     * result is true in every case.
     */
    @Deprecated
    public boolean tryInit(){
        // This volatile read outside the lock lets calls after init skip synchronization.
        if (initStatus != STATUS_WORK) {
            synchronized (this) {
                if (initStatus == STATUS_NEED_INIT) {
                    initStatus = STATUS_INIT_ING;
                    refreshImpl(CallContext.obtain(mIdentifier));
                }
            }
        }
        return true;
    }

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


    public static final String ORANGE_TREE_INFO_NAMESPACE = "message_tree_info_new";
    public static final String ORANGE_TREE_INFO_KEY = "data";
    /**
     * Default tree config used when the remote value is empty; it is parsed the same way as a
     * remote value.
     */
    public static final String TREE_INFO_NEW = "{\"mergeTag\":\"1\",\"messageSyncMode\":0,\"needInit\":true,\"nodeCode\":{\"id\":\"1\"},\"sessionSyncMode\":2}";

    /**
     * Reads the config, or falls back to a hard-coded NodeConfig if the provider is absent or
     * parsing throws or yields null. It then sets needInit from the login state and calls
     * mTree.build, all under the write lock. Exceptions are printed, not rethrown, so callers
     * always continue.
     */
    @Deprecated
    public void refreshImpl(CallContext callContext){
        MessageLog.d(TAG, "refreshTree. thread:" , Thread.currentThread().getName());
        lockWrite();
        try{
            MessageLog.d(TAG, "refreshTreeData. start...");
            NodeConfig nodeConfig = null;
            try {
                ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
                if (configurableInfoProvider != null) {
                    // An empty string is the default, so a missing key falls through to
                    // TREE_INFO_NEW.
                    String jsonString = configurableInfoProvider.getOrangeConfig(ORANGE_TREE_INFO_NAMESPACE, ORANGE_TREE_INFO_KEY, "");
                    nodeConfig = JSON.parseObject(TextUtils.isEmpty(jsonString) ? TREE_INFO_NEW : jsonString, NodeConfig.class);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            if(nodeConfig == null) {
                nodeConfig = new NodeConfig();
                nodeConfig.setNodeCode(NodeConstant.IM_NODE_CODE);
                nodeConfig.setSessionSyncMode(2);
                nodeConfig.setMessageSyncMode(0);
                nodeConfig.setMergeTag("1");
            }
            // Defaults to true so a failing login check still asks for init.
            boolean isLogin = true;
            try {
                isLogin = Login.isLogin(mIdentifier);
            } catch (Exception e){
                e.printStackTrace();
            }
            // Overrides any needInit value read from the JSON.
            nodeConfig.setNeedInit(isLogin);
            mTree.build(nodeConfig);
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            // Only moves 1 to 2. A rebuild from restart while at 2 leaves the status alone, and
            // the status reaches 2 even when building threw.
            if(initStatus == STATUS_INIT_ING){
                initStatus = STATUS_WORK;
            }
            unlockWrite();
        }
    }


    private void build(List<Node> list){

    }



    /**
     * Rebuilds the tree on a background thread regardless of initStatus; running tasks finish
     * first because the write lock waits for readers.
     */
    public void restart(){
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                refreshImpl(CallContext.obtain(mIdentifier));
            }
        });
    }

    /**
     * Does first-time init in the background so a later task may find the tree already built.
     */
    public void start(){
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                tryInit();
            }
        });
    }

    /**
     * With no root node the task ends with error code "10012" and the handler chain is not run.
     */
    private <T> void executeImpl(Task task, TaskObserver<T> observer, CallContext callContext){
        Node rootNode = mTree.getRootNode();
        if(rootNode == null){
            if(observer != null) {
                observer.onError("10012", "tree rootNode is null", null);
            }
            return;
        }
        Task rightTask = adjustTask(task);
        mTreeExecutor.execute(rightTask, observer, callContext);
    }

    /**
     * Returns a new Task when the tree or target is missing, otherwise the same one. Example: a
     * task of type 5 with no tree and no target becomes Task(5, mTree, root node code, same data),
     * with the original taskId copied over.
     */
    private Task adjustTask(Task task){
        MessageLog.d(TAG, "begin adjustTask, task = " + task);
        Task<?> retTask = task;
        if(task.getTree() == null){
            retTask = Task.obtain(task.getType(), mTree, task.getTarget(), task.getData());
        }
        if(task.getTarget() == null){
            //检查target
            Node node = retTask.getTree() == null ? null : retTask.getTree().getRootNode();  //此处为空表示刚开始时候还没有构建tree
            // Uses the original task's type and data but the possibly replaced tree.
            retTask = Task.obtain(task.getType(), retTask.getTree(), node == null ? null : node.getNodeCode(), task.getData());
        }
        if(task != null && retTask != null){
            retTask.setTaskId(task.getTaskId());
        }
        return retTask;
    }

}
