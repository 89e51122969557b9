/*
 * Two task handlers that load a node's session list in pages through
 * NodeRepository.initSessionList. The list handler fetches the first page with cursor -1 and
 * stores the returned next start time and continuation string through InitNodePageHelper; the page
 * handler reads that stored state for the same identifier and target and asks for the next page,
 * storing the new position each time it succeeds. Each handler ends by calling the observer's
 * onCompleted or onError, and checks for a null observer first.
 */
package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.repository.InitSessionResult;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.task.InitNodePageHelper;
import com.taobao.message.msgboxtree.task.action.data.ListData;

public class NodeTaskSessionListHandlerSet {
    public static final String TAG = "NodeTaskSessionListHandlerSet";
    /**
     * Continues paging from the state saved by the list handler or by its own previous run.
     */
    public static class InitSessionPageTaskHandler implements TaskHandler<ListData, Object> {
        public NodeRepository mNodeRepository;
        public String identifier;
        public InitSessionPageTaskHandler(
            String identifier, NodeRepository nodeRepository) {
            this.identifier = identifier;
            mNodeRepository = nodeRepository;
        }

        @Override public void execute(
            Task<ListData> task, TaskObserver<Object> observer,
            ExecuteContext executeContext, CallContext callContext) {
            long nodeCursor = InitNodePageHelper.getInitNodeCursor(identifier, task.getTarget());
            String nodeNextFromSessionList = InitNodePageHelper.getInitNodeNextFromSessionList(identifier, task.getTarget());
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
            // A stored cursor wins only when it is positive: stored 1200 gives 1200 whatever the
            // task carries, while stored 0 with a task cursor of 500 gives 500.
            long cursor = (nodeCursor> 0) ? nodeCursor:task.getData().getCursor();
            // A null or empty stored continuation string is replaced by "default".
            String nextFromSessionList = TextUtils.isEmpty(nodeNextFromSessionList)? "default":nodeNextFromSessionList;
            // A cursor of zero or less completes the task without calling the repository.
            if(cursor>0){
                InitSessionResult result = mNodeRepository.initSessionList(cursor, Env.pageSize(), accountType,nextFromSessionList);
                // On a null result nothing is stored, so the saved cursor and continuation string
                // stay as they were for the next run.
                if(result == null){
                    if(observer != null){
                        observer.onError("-1","initNode fail", null);
                    }
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "init Page success failed:result is null");
                }else {
                    // Overwrites the saved position; if the new start time is not positive, the
                    // next run falls back to the task's own cursor.
                    InitNodePageHelper.putInitNodeCursor(identifier,task.getTarget(),result.getNextStartTime());
                    InitNodePageHelper.putInitNodeNextFromSessionList(identifier,task.getTarget(),result.getNextFromSessionList());
                    ConfigManager.getInstance().getLogAdapter().log(1, TAG, "init Page success");
                    if(observer != null){
                        observer.onCompleted();
                    }
                }
            }else {
                if(observer!=null){
                    observer.onCompleted();
                }
            }
        }
    }

    /**
     * Loads the first page when the node config asks for init, and seeds the state the page
     * handler reads.
     */
    public static class InitSessionListTaskHandler implements TaskHandler {
        public NodeRepository mNodeRepository;
        public String identifier;
        public int limit;
        public InitSessionListTaskHandler(String identifier, NodeRepository nodeRepository, int limit) {
            this.identifier = identifier;
            mNodeRepository = nodeRepository;
            this.limit = limit;
        }

        @Override public void execute(
            Task task, TaskObserver observer,
            ExecuteContext executeContext, CallContext callContext) {
            // When the node config does not need init, the task completes without calling the repository.
            if(task.getTree().getNodeConfig().isNeedInit()){
                int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
                // Cursor -1 and "sticky" request the first page, unlike the positive cursor and
                // saved string the page handler passes.
                InitSessionResult result = mNodeRepository.initSessionList(-1, Env.pageSize(), accountType,"sticky");
                if(result!=null){
                    InitNodePageHelper.putInitNodeCursor(identifier,task.getTarget(),result.getNextStartTime());
                    InitNodePageHelper.putInitNodeNextFromSessionList(identifier,task.getTarget(),result.getNextFromSessionList());
                    ConfigManager.getInstance().getLogAdapter().log(1, TAG, "Execute isNeedInit success");
                    if(observer != null){
                        // The synced data is delivered with DataInfo(1) before completion, so
                        // observers see the data first.
                        observer.onData(result.getSyncData(), new DataInfo(1));
                        observer.onCompleted();
                    }
                }else {
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Execute isNeedInit failed:result is null");
                    if(observer !=null){
                        // Unlike the page handler, the error passes the call context as its third
                        // argument.
                        observer.onError("10007","init result is null", callContext);
                    }
                }
            }else {
                if(observer!=null){
                    observer.onCompleted();
                }
            }
        }
    }
}
