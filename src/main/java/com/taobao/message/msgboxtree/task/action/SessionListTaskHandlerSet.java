package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.IMMonitorCacheManager;
import com.taobao.message.kit.monitor.IMMonitorInfo;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.msgboxtree.util.SessionContainUtil;
import com.taobao.message.orm_common.model.SessionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionListTaskHandlerSet {
    public static final String TAG = "SessionListTaskHandlerSet";

    /**
     * A node qualifies only when its merge tag is non-null and non-empty, because sessions are
     * looked up by merge tag. The private constructor limits subclasses to classes nested here.
     */
    public static class BaseTaskHandler  implements NodeCheckable {
        private BaseTaskHandler() {
        }

        @Override
        public boolean check(Node node, Task task) {
            return node.getMergeTag() != null && !node.getMergeTag().isEmpty();
        }
    }
    public static final String EXT_MOUNT_NODE_CODE = "mount_node_code";


    public static class ListTaskHandler extends BaseTaskHandler implements TaskHandler<ListData, ListResult>, NodeCheckable {
        public SessionListHelper mSessionListHelper;
        public SessionRepository mSessionRepository;
        public ListTaskHandler(SessionRepository sessionRepository) {
            super();
            this.mSessionRepository = sessionRepository;
            mSessionListHelper = new SessionListHelper(sessionRepository);
        }

        @Override
        public boolean check(Node node, Task task) {
            return node.getMergeTag() != null && !node.getMergeTag().isEmpty();
        }

        @Override
        public void execute(Task<ListData> task, TaskObserver<ListResult> observer,
                            ExecuteContext executeContext, CallContext callContext) {
            // The node is resolved by the task target, and its merge tag selects the sessions.
            Node node = task.getTree().getNode(task.getTarget());

            long startTime = MsgKitTimeUtil.getCurrentTimeStamp();
            List<ContentNode> result = new ArrayList<>();

            int pageSize;
            long cursor;
            // isAllPage passes -1 for both pageSize and cursor. A pageSize of 0 becomes -1 but
            // keeps its cursor, so pageSize 0 with cursor 500 gives -1 and 500.
            if(task.getData().isAllPage()){
                pageSize = -1;
                cursor = -1;
            }else {
                pageSize = task.getData().getPageSize();
                cursor = task.getData().getCursor();
                if (pageSize == 0) {
                    pageSize = -1;
                }
            }

            List<SessionModel> list;
            // The starred filter takes precedence: when isOnlyStared is set, isOnlyUnread is not
            // used.
            if(task.getData().isOnlyStared()){
                String extData = task.getData().getExtData();
                list = mSessionListHelper.findChildNodeWithStared(task.getTree(), node,
                        pageSize, cursor, extData);
            }else {
                list = mSessionListHelper.findChildNode(task.getTree(), node,
                        pageSize, cursor, false, task.getData().isOnlyUnread());
            }

            // Every returned session is also added into the tree as a node.
            for (SessionModel sessionModel : list) {
                result.add(sessionModel);
                task.getTree().addNode(sessionModel);
            }

            ListResult listResult = new ListResult();
            // The cursor map is left empty and type is 0, so no next cursor is reported to the
            // caller.
            listResult.setCursorMap(new HashMap<String, Object>(1));
            listResult.setType(0);
            listResult.setData(result);
            // dbTime is taken after the observer calls return, so it includes any time they spend.
            if(observer != null) {
                observer.onData(listResult, new DataInfo());
                observer.onCompleted();
            }
            // Timing is recorded only when the task has an id and a monitor is cached under it.
            if(!TextUtils.isEmpty(task.getTaskId())){
                IMMonitorInfo monitorInfo = IMMonitorCacheManager.getInstance().getMonitor(task.getTaskId());
                if(monitorInfo!=null) {
                    monitorInfo.setDbStartTime(startTime);
                    monitorInfo.setDbTime(MsgKitTimeUtil.getCurrentTimeStamp() - startTime);
                }
            }
        }

    }

    public static class SessionListHelper{
        public SessionRepository sessionRepository;
        public SessionListHelper (SessionRepository sessionRepository){
            this.sessionRepository = sessionRepository;
        }


        /**
         * Returns the repository's page for the node's merge tag, either unread-only or all, with
         * tagged sessions merged in for the non-unread case. The list is changed in place, and
         * null is possible when both lookups give null.
         */
        public List<SessionModel> findChildNode(Tree tree, Node currentNode,
                                          int pageSize, long cursor, boolean isFirst, boolean onlyUnread) {
            List<SessionModel> sessionModelList = new ArrayList<>();

            List<SessionModel> childNodes = null;
            if(onlyUnread){
                childNodes = this.sessionRepository.getNonReadListByMergeTag(currentNode.getMergeTag(),
                        pageSize, cursor);
            }else {
                childNodes = this.sessionRepository.getListByMergeTag(currentNode.getMergeTag(),
                        pageSize, cursor, false);
            }
            // tagged sessions are appended when not already in the page
            if(!onlyUnread) {
                // Fetched with -1 and -1 regardless of pageSize and cursor, so the whole tagged
                // set is merged into every page and a page can exceed pageSize.
                List<SessionModel> taggedSessionList = this.sessionRepository.getTagsListByMergeTag(currentNode.getMergeTag(), -1, -1);
                if (taggedSessionList != null && !taggedSessionList.isEmpty()) {
                    if (childNodes != null) {
                        for (int i = 0; i < taggedSessionList.size(); i++) {
                            // Duplicates are judged by SessionContainUtil.isContain. Page results
                            // come first, with the missing tagged sessions after them.
                            if (!SessionContainUtil.isContain(childNodes, taggedSessionList.get(i))) {
                                childNodes.add(taggedSessionList.get(i));
                            }
                        }
                    } else {
                        // When the page is null, the tagged list itself is returned.
                        childNodes = taggedSessionList;
                    }
                }
            }
            MessageLog.d(TAG, "child session size: " + (childNodes == null ? "null" : childNodes.size()));
            return childNodes;

        }

        /**
         * Returns the starred sessions for the node's merge tag, passing extData through
         * unchanged. The result can be null.
         */
        public List<SessionModel> findChildNodeWithStared(Tree tree, Node currentNode,
                                                int pageSize, long cursor, String extData) {

            List<SessionModel> childNodes = null;
            childNodes = this.sessionRepository.getStaredListByMergeTag(currentNode.getMergeTag(),
                        pageSize, cursor, extData);
            MessageLog.d(TAG, "child session size: " + (childNodes == null ? "null" : childNodes.size()));
            return childNodes;

        }

    }





}
