/*
 * Holds the task handlers that the message-box tree engine runs for each kind of node task, each
 * receiving a Task aimed at a node code and answering through a TaskObserver. Several handlers
 * only report completion, while the others either re-issue work through ExecuteContext.invoke or
 * hand it to a dispatcher that fans it out to related nodes and merges the results. The two list
 * handlers dispatch to virtual and real nodes, then filter and sort each page before passing it
 * on. InitTaskHandler and InitPageTaskHandler share paging state: each stores the end cursor
 * returned by NodeRepository.initNode in InitNodePageHelper under the identifier and node, and the
 * page handler reads it back to continue. Both init handlers, and the mount dispatcher, follow up
 * with a type 7 task on the node involved.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.engine.dispatch.ChildDispatcher;
import com.taobao.message.msgboxtree.engine.dispatch.VirtualDispatcher;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.repository.InitResult;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.task.InitNodePageHelper;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.ripple.datasource.dataobject.Session;

import g.q.i.a.g.d_2;

import java.util.List;

public class NodeTaskHandlerSet {
    public static final String TAG = "NodeTaskHandlerSet";

    static {
        d_2.a(-618593510);
    }

    /**
     * Finishes at once without data; the observer is optional and only notified when present.
     */
    public static class AddTaskHandler implements TaskHandler{

        static {
            d_2.a(589659534);
            d_2.a(-1518262428);
        }

        @Override
        public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
            if(observer != null){
                observer.onCompleted();
            }
        }
    }

    public static class RemoveTaskHandler implements TaskHandler, NodeCheckable{

        static {
            d_2.a(958241719);
            d_2.a(-1518262428);
            d_2.a(1959762968);
        }

        @Override
        public boolean check(Node node) {
            return false;
        }

        @Override
        public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {

        }
    }

    /**
     * Like AddTaskHandler, reports completion immediately and delivers no data.
     */
    public static class UpdateDataTaskHandler implements TaskHandler{

        static {
            d_2.a(-1238095416);
            d_2.a(-1518262428);
        }

        @Override
        public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
            if(observer != null){
                observer.onCompleted();
            }
        }
    }

    /**
     * Moves a task one level up the tree: it looks up the target node and re-issues a task of the
     * same type aimed at that node's parent.
     */
    public static class DataChangedTaskHandler implements TaskHandler{

        static {
            d_2.a(-465967899);
            d_2.a(-1518262428);
        }

        @Override
        public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
            Node node = task.getTree().getNode(task.getTarget());
            // An unknown target ends the task with error code 10001 and nothing is forwarded to
            // the parent.
            if(node == null){
                if(observer != null){
                    observer.onError("10001", "node not find. task: visit, nodeId: " + task.getTarget(), null);
                }
                return;
            }
            // The same observer and call context are passed on, so whatever handler runs on the
            // parent answers the original caller directly; the original task is passed as the
            // third argument of Task.obtain.
            executeContext.invoke(Task.obtain(task.getType(), node.getParentCode(), task), observer, callContext);
        }
    }

    public static class ListTaskHandler implements TaskHandler<ListData, ListResult>{
        /**
         * Routes the list request: virtual nodes get a type 3 task carrying a clone of the
         * ListData, so the child task holds its own instance rather than the caller's, and real
         * nodes get a type 2 task with no data. Each execution gets a new ListResultSingleMerger
         * to combine the results.
         */
        public VirtualDispatcher<ListData, ListResult> mListTaskDispatch = new VirtualDispatcher<ListData, ListResult>() {
            @Override
            public Merger<ListResult> getMerger(Task task) {
                return new ListResultSingleMerger();
            }

            @Override
            public Task getVirtualTask(Task<ListData> task, Node virtualNode) {
                ListData data = task.getData();
                return Task.obtain(3, task.getTree(), virtualNode.getNodeCode(), data.clone());

            }

            @Override
            public Task getRealTask(Task task, Node realNode) {
                return Task.obtain(2, task.getTree(), realNode.getNodeCode(),null);
            }
        };
        public NodeHelper mNodeHelper = new NodeHelper();

        static {
            d_2.a(1345514717);
            d_2.a(-1518262428);
        }

        public ListTaskHandler(){}
        @Override
        public void execute(Task<ListData> task, final TaskObserver<ListResult> observer, final ExecuteContext executeContext, CallContext callContext) {
            // Captured as finals before dispatch because the anonymous observer reads them later,
            // when each page of data arrives.
            final Code nodeId = task.getTarget();
            final ListData data = task.getData();
            final long cursorTime = data.getCursor();
            final FetchType fetchType = data.getFetchType();
            final int pageSize = data.getPageSize();
            mListTaskDispatch.execute(task,new TaskObserver<ListResult>(){

                @Override
                public void onCompleted() {
                    if(observer != null){
                        observer.onCompleted();
                    }
                }

                @Override
                public void onError(String errorCode, String errorInfo, Object extraInfo) {
                    if(observer != null){
                        observer.onError(errorCode, errorInfo, extraInfo);
                    }
                }

                @Override
                public void onData(ListResult res, DataInfo info) {
                    // Without an observer or with a null result the page is dropped silently, with
                    // no onData call.
                    if(observer != null && res != null ){
                        /**
                         * 过滤传递类型
                         */
                        boolean isObtainEndSegment = mNodeHelper.isObtainEndSegment(cursorTime, fetchType);
                        res.setContentNode(mNodeHelper.filter(res.getContentNode(), data.getPagingNodeType(), isObtainEndSegment, pageSize));
                        /**
                         * 排序
                         */
                        mNodeHelper.sort(task.getTree().getNode(nodeId), res.getContentNode());
                        observer.onData(res, info);
                    }
                }




            }, executeContext, callContext);
        }
    }

    /**
     * Works the same way as ListTaskHandler, except that virtual nodes receive a type 15 task
     * instead of type 3; real nodes still get type 2 with no data.
     */
    public static class ListNodeIdTaskHandler implements TaskHandler<ListData, ListResult>{
        public VirtualDispatcher<ListData, ListResult> mListTaskDispatch = new VirtualDispatcher<ListData,ListResult>() {
            @Override
            public Merger<ListResult> getMerger(Task task) {
                return new ListResultSingleMerger();
            }

            @Override
            public Task getVirtualTask(Task<ListData> task, Node virtualNode) {
                ListData data = task.getData();
                return Task.obtain(15, task.getTree(), virtualNode.getNodeCode(), data.clone());
            }

            @Override
            public Task getRealTask(Task task, Node realNode) {
                return Task.obtain(2, task.getTree(), realNode.getNodeCode(), null);
            }
        };
        public NodeHelper mNodeHelper = new NodeHelper();

        static {
            d_2.a(866724832);
            d_2.a(-1518262428);
        }

        @Override
        public void execute(Task<ListData> task, final TaskObserver<ListResult> observer, final ExecuteContext executeContext, CallContext callContext) {
            final Code nodeId = task.getTarget();
            final ListData data = task.getData();
            final long cursorTime = data.getCursor();
            final FetchType fetchType = data.getFetchType();
            final int pageSize = data.getPageSize();
            mListTaskDispatch.execute(task,new TaskObserver<ListResult>(){

                @Override
                public void onCompleted() {
                    if(observer != null){
                        observer.onCompleted();
                    }
                }

                @Override
                public void onError(String errorCode, String errorInfo, Object extraInfo) {
                    if(observer != null){
                        observer.onError(errorCode, errorInfo, extraInfo);
                    }
                }

                @Override
                public void onData(ListResult res, DataInfo info) {
                    if(observer != null && res != null ){
                        /**
                         * 过滤传递类型
                         */
                        boolean isObtainEndSegment = mNodeHelper.isObtainEndSegment(cursorTime, fetchType);
                        res.setContentNode(mNodeHelper.filter(res.getContentNode(), data.getPagingNodeType(), isObtainEndSegment, pageSize));
                        /**
                         * 排序
                         */
                        mNodeHelper.sort(task.getTree().getNode(nodeId), res.getContentNode());
                        observer.onData(res, info);
                    }
                }




            }, executeContext, callContext);
        }
    }

    /**
     * Fetch tasks complete immediately with no data.
     */
    public static class FetchTaskHandler implements TaskHandler{

        static {
            d_2.a(-2090777771);
            d_2.a(-1518262428);
        }

        @Override
        public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
            if(observer != null){
                observer.onCompleted();
            }
        }
    }

    /**
     * Initializes a node from the repository when needed, then initializes its children, and
     * finally runs a type 7 task on the node before completing.
     */
    public static class InitTaskHandler implements TaskHandler{

        /**
         * Page size passed to initNode for the first page.
         */
        public int limit;

        /**
         * Fans the init task out to child nodes and merges the SyncItem lists they return with an
         * AutoListMerger.
         */
        public ChildDispatcher mChildDispatcher = new ChildDispatcher(){
            @Override
            public Merger getMerger(Task task) {
                return new AutoListMerger<SyncItem>();
            }};

        public NodeRepository mNodeRepository;

        /**
         * Key for the login check and for the cursor stored in InitNodePageHelper.
         */
        public String identifier;

        static {
            d_2.a(1524063531);
            d_2.a(-1518262428);
        }

        public InitTaskHandler(String identifier,NodeRepository nodeRepository, int limit){
            this.identifier = identifier;
            mNodeRepository = nodeRepository;
            this.limit = limit;
        }

        /**
         * The IM node needs init whenever the identifier is logged in, whatever its own flag says;
         * because of the short-circuit its node is then never read, which matches the null check
         * in execute. Every other node decides by its own isNeedInit flag.
         */
        private boolean isSupportInitNode(final Task task){
            if(NodeConstant.IM_NODE_CODE.equals(task.getTarget())){
                ConfigManager.getInstance().getLogAdapter().log(1, TAG, "IM Node Execute isNeedInit: " + task.getTarget().getId());
                return Login.isLogin(identifier) || task.getTree().getNode(task.getTarget()).isNeedInit();
            }else{
                return task.getTree().getNode(task.getTarget()).isNeedInit();
            }

        }

        @Override
        public void execute(final Task task, final TaskObserver observer, final ExecuteContext executeContext, final CallContext callContext) {
            // A chain id is created per execution, cached, and set as the task id, so initNode and
            // the final cost or failure tracking all refer to the same chain.
            final String chainId = MsgKitMonitor.getChainId();
            MsgKitMonitor.putMonitorInCache(chainId);
            task.setTaskId(chainId);
            MessageLog.d(TAG, "InitTaskHandler: " + task.getTarget().getId());
            // A logged-in IM node initializes without reading its node, so only other cases need it.
            if(!(NodeConstant.IM_NODE_CODE.equals(task.getTarget()) && Login.isLogin(identifier))
                    && task.getTree().getNode(task.getTarget()) == null){
                if(observer != null){
                    observer.onError("10001", "node not find. task: init, nodeId: " + task.getTarget(), null);
                }
                return;
            }
            if(isSupportInitNode(task)){
                MessageLog.d(TAG, "InitTaskHandler: 当前的nodeID 需要初始化：" + task.getTarget().getId() );
                // The first page uses the configured limit and -1L as the cursor, whereas
                // InitPageTaskHandler passes a positive cursor time.
                InitResult res = mNodeRepository.initNode(task.getTree().getTreeVersion(), task.getTarget(), limit, -1L, callContext, task.getTaskId());
                // A null result ends the task with error 10007 and the call context as extra info;
                // the children are not dispatched.
                if(res == null){
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Execute isNeedInit failed:result is null");
                    if(observer != null){
                        observer.onError("10007", "init result is null", callContext);
                    }
                    return ;
                }
                // The end cursor is saved so that later page tasks continue from where this page
                // stopped.
                InitNodePageHelper.putInitNodeCursor(identifier, task.getTarget(), res.getEndCursorTime());
                ConfigManager.getInstance().getLogAdapter().log(1, TAG, "Execute isNeedInit success");
                if(observer != null){
                    // The node's own sync data is delivered with DataInfo(1) before the children
                    // run, so the observer can get onData several times: once here and again for
                    // child results.
                    observer.onData(res.getSyncData(), new DataInfo(1));
                }
            }


            // Children are dispatched whether or not this node needed init.
            mChildDispatcher.execute(task, new TaskObserver<List<SyncItem>>(){

                @Override
                public void onCompleted() {

                    // Once all children finish, a type 7 task runs on the same node and any data
                    // it produces is ignored.
                    Task task1 = Task.obtain(7, task.getTree(),task.getTarget());
                   executeContext.invoke(task1, new TaskObserver<Object>() {
                       @Override
                       public void onData(Object data, DataInfo info) {

                       }

                       @Override
                       public void onCompleted() {
                           if(observer != null){
                               observer.onCompleted();
                           }
                           ImMonitorTrackUtil.trackChainCostTime("constant_initNode", chainId);
                       }

                       // A failure of the follow-up task is still reported to the caller as
                       // completion; it only shows up in the failure-rate tracking.
                       @Override
                       public void onError(String errorCode, String errorInfo, Object extraInfo) {
                           if(observer != null){
                               observer.onCompleted();
                           }
                           ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_initNode", false, errorCode, errorInfo, chainId);
                       }
                   }, callContext);
                }

                // A child failure is passed through unchanged, and the type 7 follow-up is never
                // issued.
                @Override
                public void onError(String errorCode, String errorInfo, Object extraInfo) {
                    if(observer != null){
                        observer.onError(errorCode, errorInfo, extraInfo);
                    }
                    ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_initNode", false, errorCode, errorInfo, chainId);
                }

                @Override
                public void onData(List<SyncItem> res, DataInfo info) {
                    if(observer != null){
                        observer.onData(res, info);
                    }
                }
            }, executeContext, callContext);
        }




    }

    /**
     * Loads the next page of a node that was already initialized, continuing from the saved
     * cursor.
     */
    public static class InitPageTaskHandler implements TaskHandler<ListData, Object>{

        public NodeRepository mNodeRepository;

        public String identifier;

        static {
            d_2.a(-1266892772);
            d_2.a(-1518262428);
        }

        public InitPageTaskHandler(String identifier, NodeRepository nodeRepository){
            this.identifier = identifier;
            mNodeRepository = nodeRepository;
        }

        @Override
        public void execute(final Task<ListData> task, final TaskObserver<Object> observer, final ExecuteContext executeContext, final CallContext callContext) {
            //取上次最后分页的数据
            long time = InitNodePageHelper.getInitNodeCursor(identifier, task.getTarget());
            // The stored cursor wins over the task's own; for example, with stored 800 and task
            // cursor 500 paging starts at 800, with stored 0 it starts at 500, and when both are 0
            // or less there is nothing to page and the task completes.
            if(time <= 0 ){
                time = task.getData().getCursor();
            }
            if(time > 0){
                // The page size comes from getPageNum; the task id is reused as the chain id.
                InitResult res = mNodeRepository.initNode(task.getTree().getTreeVersion(), task.getTarget(), task.getData().getPageNum(),
                        time, callContext, task.getTaskId());
                if(res == null){
                    // Here the observer is used without a null check, so callers must supply one.
                    observer.onError("-1", "initNode fail", null);
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "init Page success failed:result is null");
                    return ;
                }
                // Overwrites the stored cursor, so repeated page tasks move forward one page at a
                // time.
                InitNodePageHelper.putInitNodeCursor(identifier, task.getTarget(), res.getEndCursorTime());
                ConfigManager.getInstance().getLogAdapter().log(1, TAG, "init Page success");
               // Unlike InitTaskHandler, errors from this type 7 follow-up are forwarded as
               // errors, not turned into completion.
               executeContext.invoke(Task.obtain(7, task.getTree(), task.getTarget()), new TaskObserver<Object>() {

                   @Override
                   public void onError(String errorCode, String errorInfo, Object extraInfo) {
                         observer.onError(errorCode, errorInfo, extraInfo);
                   }

                   @Override
                   public void onData(Object data, DataInfo info) {

                   }

                   @Override
                   public void onCompleted() {
                       observer.onCompleted();
                   }
               }, callContext);

            }else{
                observer.onCompleted();
            }

        }
    }

    /**
     * Resolves sessions from an event to nodes already linked in the tree, and only dispatches new
     * work when none are found.
     */
    public static class MountTaskHandler implements TaskHandler<EventNodeData<Session>, Object>{
        /**
         * On fallback, each node the dispatcher picks gets a type 7 task aimed at its node code.
         */
        public BaseDispatcher<EventNodeData<Session>, Object> baseDispatcher = new BaseDispatcher<EventNodeData<Session>, Object>(){


            @Override
            public Task getTask(Task task, Node node) {
                return Task.obtain(7, task.getTree(), node.getNodeCode());
            }
        };

        static {
            d_2.a(-1362932586);
            d_2.a(-1518262428);
        }

        @Override
        public void execute(final Task<EventNodeData<Session>> task, TaskObserver<Object> observer, ExecuteContext executeContext, CallContext callContext) {
           List<Session> sessions = null;
           // Missing event data is treated the same as an empty session list.
           if(task.getData() == null){
               sessions = null;
           }else{
               sessions = task.getData().getContentList();
           }
            if(sessions != null && sessions.size() > 0){
                for(Session session : sessions){
                    // Searches for nodes linked under link type 1 to the session code; the first
                    // session with any match ends the task, reporting only the first node's code,
                    // and later sessions are not examined.
                    List<Node> nodes = task.getTree().listLinkNode(1, session.getSessionCode());
                    if(nodes != null && !nodes.isEmpty()){
                        // The observer is used without a null check on this path.
                        observer.onData(nodes.get(0).getNodeCode(), null);
                        observer.onCompleted();
                        return;
                    }
                }
            }

            // Reached when there are no sessions or none of them is linked to a node.
            baseDispatcher.execute(task, observer, executeContext, callContext);
        }
    }
}
