/*
 * Fills in the task-handler chains that DefaultConfigHelper asks its subclasses for, using the
 * repositories and mIdentifier inherited from it. Chain 100001 gets an empty handler list. Task 1
 * gets a single session-list init handler, and task 12 runs CheckNodeInitHandler before the
 * session-page init handler. The class also supplies the list-session handler and a remind-list
 * mapping handler keyed by a PropertyKey.
 */
package com.taobao.message.platform;

import com.taobao.message.msgboxtree.engine.ChainConfigSupport;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.action.NodeTaskSessionListHandlerSet;
import com.taobao.message.msgboxtree.task.action.SessionTaskHandlerSet;
import com.taobao.message.msgboxtree.util.PropertyKey;
import com.taobao.message.platform.task.action.CheckNodeInitHandler;
import com.taobao.message.platform.task.mapping.ComputerRemindListHandler;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.Collections;

public class SellerDefaultConfigHelper extends DefaultConfigHelper {
    static {
        d_2.a(-910525647);
    }

    public SellerDefaultConfigHelper(MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository, NodeRepository nodeRepository, TreeExternalProvider externalProvider, String tag) {
        super(messageRepository, sessionRepository, folderRepository, nodeRepository, externalProvider, tag);
    }

    public SellerDefaultConfigHelper(MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository, NodeRepository nodeRepository, final String tag) {
        // This constructor passes null for the TreeExternalProvider, so the superclass is built
        // without one.
        this(messageRepository, sessionRepository, folderRepository, nodeRepository, null, tag);
    }

    @Override
    public void configComputeChain(ChainConfigSupport config) {
        // An empty, mutable list is registered for chain 100001 instead of leaving the chain
        // without a configured list.
        config.setHandlerList(100001, null, new ArrayList<TaskHandler>());
    }

    @Override
    public void configInitTask(ChainConfigSupport config) {
        // singletonList is immutable, so task 1's list cannot be extended later through this
        // reference.
        config.setHandlerList(1, null,
                Collections.<TaskHandler>singletonList(new NodeTaskSessionListHandlerSet.InitSessionListTaskHandler(mIdentifier, mNodeRepository, 2)));

        // The order of the adds is the order of the handlers: the node-init check comes before the
        // page initialization. The capacity 2 matches the two adds.
        ArrayList<TaskHandler> initsessionpage = new ArrayList<TaskHandler>(2);

        initsessionpage.add(new CheckNodeInitHandler(mIdentifier, mSessionRepository));
        initsessionpage.add(new NodeTaskSessionListHandlerSet.InitSessionPageTaskHandler(mIdentifier, mNodeRepository));

        config.setHandlerList(12, null, initsessionpage);
    }

    @Override
    public SessionTaskHandlerSet.ListTaskHandler createListSessionTaskHandlerSet() {
        return new SessionTaskHandlerSet.ListTaskHandler(mMessageRepository, mSessionRepository);
    }

    @Override
    public TaskHandler createRemindListMappingHandle() {
        // The key pairs 1 with "nonReadNumber" and is the only input the remind-list handler gets
        // here.
        PropertyKey readRemindKey = new PropertyKey(1, "nonReadNumber");
        return new ComputerRemindListHandler(readRemindKey);
    }
}
