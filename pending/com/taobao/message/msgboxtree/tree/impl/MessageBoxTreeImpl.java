/*
 * Exposes the tree held by a TreeEngineImpl through the MessageBoxTree and Tree interfaces. Read
 * calls first ask the engine to initialise, then take the engine's read lock, delegate to mTree
 * and release the lock in a finally block. getCurrentContent turns a node into a ContentNode using
 * the message, session and folder repositories, and queries the node repository when that yields
 * nothing. listContent instead submits a task to the engine, whose observer forwards cache data,
 * results and errors to the caller's listener. Events raised by the engine are relayed to whatever
 * listener was last passed to setEventListener.
 */
package com.taobao.message.msgboxtree.tree.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngineImpl;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryPageResult;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class MessageBoxTreeImpl implements MessageBoxTree, Tree {
    public static final String TAG = "IM_MessageBoxTreeImpl";
    public String mIdentifier;
    /**
     * Supplies the read/write locks, the tree, task execution, initialisation and refresh for this
     * class.
     */
    public TreeEngineImpl mTreeEngine;
    public NodeRepository mNodeRepository;
    public MessageRepository mMessageRepository;
    public SessionRepository mSessionRepository;
    public FolderRepository mFolderRepository;
    // 外部端口提供器。
    public TreeExternalProvider mTreeExternalProvider;
    // 内存存储
    public Tree mTree;

    /**
     * Null until setEventListener is called; until then postEvent drops engine events.
     */
    public EventListener mEventListener;

    /**
     * Created empty with initial capacity 8 by initData; being a ConcurrentHashMap it rejects null
     * keys and values.
     */
    public Map<Code, List<Node>> mExternalNodeId2NodeCacheMap;

    static {
        d_2.a(320712460);
        d_2.a(1340468327);
        d_2.a(336777283);
    }

    /**
     * Same as the full constructor with a null external provider.
     */
    public MessageBoxTreeImpl(String identifier,
                              TreeEngineImpl treeEngine,
                              NodeRepository nodeRepository,
                              FolderRepository folderRepository,
                              SessionRepository sessionRepository,
                              MessageRepository messageRepository){
        this(identifier, treeEngine, nodeRepository, folderRepository, sessionRepository, messageRepository, null);
    }

    /**
     * mTree is read from the engine before the engine's listener is replaced, and initData runs
     * last, so the cache map exists once construction returns.
     */
    public MessageBoxTreeImpl(String identifier,
                              TreeEngineImpl treeEngine,
                              NodeRepository nodeRepository,
                              FolderRepository folderRepository,
                              SessionRepository sessionRepository,
                              MessageRepository messageRepository,
                              TreeExternalProvider treeExternalProvider){
        mIdentifier = identifier;
        mTreeEngine = treeEngine;
        mNodeRepository = nodeRepository;
        mMessageRepository = messageRepository;
        mSessionRepository = sessionRepository;
        mFolderRepository = folderRepository;
        mTreeExternalProvider = treeExternalProvider;
        mTree = treeEngine.getTree();
        // Replaces the engine's event listener, so engine events reach this object's listener
        // through postEvent rather than going straight to the caller.
        mTreeEngine.setEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> data) {
                postEvent(data);
            }
        });
        initData();
    }

    /**
     * Safe to call more than once: the first call creates the map, and later calls empty the
     * existing one.
     */
    private void initData(){
        if(mExternalNodeId2NodeCacheMap == null) {
            mExternalNodeId2NodeCacheMap = new ConcurrentHashMap<>(8);
        }else{
            mExternalNodeId2NodeCacheMap.clear();
        }
    }

    private void lockRead(){
        mTreeEngine.lockRead();
    }

    private void unlockRead(){
        mTreeEngine.unlockRead();
    }

    private void lockWrite(){
        mTreeEngine.lockWrite();
    }

    private void unlockWrite(){
        mTreeEngine.lockWrite();
    }

    /**
     * Runs without tryInit or the read lock. It asks the repository for link-path nodes of the
     * given type under the current tree version, and nothing is returned here.
     */
    @Override
    public void refreshContent(int type, Code nodeId, CallContext context) {
        mNodeRepository.listLinkPathNode(mTree.getTreeVersion(), type , nodeId, context);
    }

    @Override
    public void addNode(List<Node> nodes) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The same version and node list are applied to mTree and to the engine's current tree.
     */
    @Override
    public void build(String treeVersion, List<Node> nodes) {
        mTree.build(treeVersion, nodes);
        mTreeEngine.getTree().build(treeVersion, nodes);
    }

    /**
     * The whole lookup runs under the read lock, including the repository query and the callback
     * invocation. A null callback is tolerated on every path.
     */
    @Override
    public void getCurrentContent(Code nodeId, GetResultListener<ContentNode, Object> callback, CallContext context) {
        tryInit();
        lockRead();
        try {
            final List<Node> nodeList = new ArrayList<>();
            // The list holds whatever getNode returned, null included, and the same list is reused
            // for the second assembly.
            nodeList.add(mTree.getNode(nodeId));
            //先获取缓存
            List<ContentNode> nodes = ContentNodeBuilder.assembleNodeList(nodeList, this.mMessageRepository, mSessionRepository, mFolderRepository);
            // A null or empty result is treated as a cache miss.
            if (nodes == null || nodes.size() <= 0) {
                //cache没有数据，需要去请求
                QueryPageResult queryPageResult = mNodeRepository.listNodeContent(mTree.getTreeVersion(), nodeId, -1L, FetchType.FetchTypeNew, 0, context);
                // The page's content is not used directly. If it reports a current node, the same
                // nodeList is assembled again from the repositories.
                if (queryPageResult != null && queryPageResult.getCurrentNode() != null) {
                    nodes = ContentNodeBuilder.assembleNodeList(nodeList, this.mMessageRepository, mSessionRepository, mFolderRepository);
                }
                // Only the first assembled ContentNode is delivered. When nothing is found, error
                // code "10003" carries the node id in its message.
                if (nodes != null && nodes.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(nodes.get(0), null);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("10003", "not find data. nodeId: " + nodeId, null);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(nodes.get(0), null);
                }
            }
        }finally {
            unlockRead();
        }
    }

    @Override
    public Node getNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.getNode(nodeId);
        }finally {
            unlockRead();
        }
    }

    /**
     * Returns null when the node is unknown; otherwise the parent is looked up by the node's
     * parent code, which may itself give null.
     */
    @Override
    public Node getParentNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            Node node = getNode(nodeId);
            if(node == null)return null;
            Node parentNode = getNode(node.getParentCode());
            return parentNode;
        }finally {
            unlockRead();
        }
    }

    @Override
    public Node getRootNode() {
        tryInit();
        lockRead();
        try {
            return mTree.getRootNode();
        }finally {
            unlockRead();
        }
    }

    @Override
    public String getTreeVersion() {
        tryInit();
        lockRead();
        try {
            return mTree.getTreeVersion();
        }finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listChildNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listChildNode(nodeId);
        }finally {
            unlockRead();
        }
    }

    /**
     * The read lock is held while listContentImpl builds and submits the task.
     */
    @Override
    public void listContent(final Code nodeId, long timestamp, final FetchType fetchType, final int size, final GetResultListener<List<ContentNode>, Object> callback,
                            CallContext context) {
        tryInit();
        lockRead();
        MessageLog.d(TAG, Thread.currentThread().getName()," listContent getLock.");
        try {
            listContentImpl(nodeId, timestamp, fetchType, size, callback, context);
        }finally {
            unlockRead();
        }
    }

    /**
     * Wraps timestamp, fetch type and size in a ListData carried by a task with code 3 for mTree
     * and nodeId, then passes a per-call observer to the engine.
     */
    public void listContentImpl(final Code nodeId, long timestamp, final FetchType fetchType, final int size, final GetResultListener<List<ContentNode>, Object> callback,
                            CallContext context) {
        Task task = Task.obtain(3, mTree, nodeId, new ListData(timestamp, fetchType, size));
        mTreeEngine.execute(task, new TaskObserver<List<ContentNode>>() {
            // Holds the latest batch from onData; onCompleted passes it to onSuccess, or null if
            // no data arrived.
            List<ContentNode> successData = null;

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onSuccess(successData, null);
                }
            }

            @Override
            public void onError(String errCode, String errMsg, Object errObj) {
                if (callback != null) {
                    callback.onError(errCode, errMsg, errObj);
                }
            }

            @Override
            public void onData(List<ContentNode> data, DataInfo dataInfo) {
                // source 0: data came from the local cache
                if (dataInfo.getSource() == 0 && callback instanceof GetResultCacheListener) {
                    ((GetResultCacheListener) callback).onCache(data, null);
                    successData = data;
                }
                successData = data;
            }
        }, context);
    }

    @Override
    public List<Node> listDirectLinkNode(int type, Code nodeId) {
        // A null id returns null at once, without initialising or locking.
        if(nodeId == null)return null;
        tryInit();
        lockRead();
        try {
            return mTree.listDirectLinkNode(type, nodeId);
        }finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listLinkNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listLinkNode(nodeId);
        }finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listLogicChildNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listLogicChildNode(nodeId);
        }finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listRootPathNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listRootPathNode(nodeId);
        }finally {
            unlockRead();
        }
    }

    /**
     * Delegates directly to the engine without tryInit or the read lock.
     */
    @Override
    public void refreshTree(CallContext context) {
        mTreeEngine.refreshImpl(context);
    }

    @Override
    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Each read method calls this and ignores the returned flag.
     */
    public boolean tryInit() {
        return mTreeEngine.tryInit();
    }

    private void postEvent(Event event){
        if(mEventListener != null){
            mEventListener.onEvent(event);
        }
    }

    /**
     * A null id returns null at once, without initialising or locking.
     */
    @Override
    public List<Node> listLinkNode(int type, Code nodeId) {
        if(nodeId == null)return null;
        tryInit();
        lockRead();
        try {
            return mTree.listLinkNode(type, nodeId);
        }finally {
            unlockRead();
        }
    }
}
