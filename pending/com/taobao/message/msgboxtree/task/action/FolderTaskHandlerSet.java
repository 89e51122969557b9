/*
 * Holds the handlers for folder nodes. BaseTaskHandler's check accepts only nodes that report
 * themselves as folders, and FetchTaskHandler inherits that check. The fetch handler resolves the
 * task's target in its tree and asks the FolderRepository for that node's data code alone. It
 * reports the outcome to the observer, and every observer call is skipped when the observer is
 * null.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;

public class FolderTaskHandlerSet {

    static {
        d_2.a(582949318);
    }

    /**
     * The private constructor lets only classes nested in FolderTaskHandlerSet extend it. check
     * assumes a non-null node.
     */
    public static class BaseTaskHandler implements NodeCheckable {
        static {
            d_2.a(1646069622);
            d_2.a(1959762968);
        }

        private BaseTaskHandler() {
        }

        @Override
        public boolean check(Node node) {
            return node.isFolderNode();
        }
    }

    public static class FetchTaskHandler extends BaseTaskHandler implements TaskHandler<Object, ContentNode>, NodeCheckable {
        public FolderRepository mFolderRepository;

        static {
            d_2.a(1190517289);
            d_2.a(-1518262428);
            d_2.a(1959762968);
        }

        public FetchTaskHandler(FolderRepository folderRepository) {
            super();
            mFolderRepository = folderRepository;
        }

        /**
         * A missing node produces onError with code "10001" and the target in the message. A null
         * result, or any count other than one, produces onCompleted alone. Exactly one folder is
         * combined with the node by ContentNodeBuilder, sent through onData with an empty
         * DataInfo, and then completed.
         */
        @Override
        public void execute(Task<Object> task, TaskObserver<ContentNode> observer, ExecuteContext context,
                            CallContext callContext) {
            Node target;
            target = task.getTree().getNode(task.getTarget());
            if (target == null) {
                if (observer != null) {
                    observer.onError("10001", "node not find. task: visit, nodeId: " + task.getTarget() ,null);
                }
                return;
            }
            List<Code> folderCodeList = new ArrayList<>();
            folderCodeList.add(target.getDataCode());
            List<Folder> folderList =  mFolderRepository.getFolderList(folderCodeList);
            // For example, two folders returned for the single code yield no data, only
            // completion.
            if(folderList == null || folderList.size() != 1) {
                if (observer != null) {
                    observer.onCompleted();
                }
                return;
            } else {
                ContentNode contentNode = ContentNodeBuilder.assembleContent(target,folderList.get(0));
                if (observer != null) {
                    observer.onData(contentNode, new DataInfo());
                    observer.onCompleted();
                }
            }
        }
    }
}
