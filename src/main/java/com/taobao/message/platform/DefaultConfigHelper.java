/*
 * Builds the handler chains that one account's tree engine runs, keyed by task type, over the
 * message, session and node repositories passed in. config registers every chain on a
 * ChainConfigSupport; the nested handlers are the chain steps not taken from the engine's own
 * handler sets. Each handler reads its Task's data and does store or server work through a
 * repository or the account's data source. It answers through the TaskObserver, ending with
 * onCompleted when an observer is given. GlobalRefreshHandler reports its result as an event on
 * the account's event channel rather than as observer data.
 */
package com.taobao.message.platform;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.ChainConfigSupport;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.repository.InitSessionResult;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.NodeTaskSessionListHandlerSet;
import com.taobao.message.msgboxtree.task.action.SessionListTaskHandlerSet;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.task.event.EventAddMessageUpdateHandler;
import com.taobao.message.msgboxtree.task.event.EventSessionUpdateHandler;
import com.taobao.message.msgboxtree.task.event.EventUpdateMessageHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives an account's tree engine its handler chains:
 * 1 builds the session list from the server, 12 fetches its next page;
 * 3 lists the sessions of a node from the store;
 * 10, the global refresh a list's refresh asks for, stores the server's first page of sessions and
 * updates the lists with those whose latest message changed;
 * 11 lists the messages of a session (the store first, then the server's history);
 * 10001 reports messages that arrived by sync and then updates their sessions (10002, 10004);
 * 10005 reports updated messages (followed by 10006).
 */
public class DefaultConfigHelper {
    /**
     * Passed as the limit to the initial session-list handler of chain 1.
     */
    public static final int INIT_LIMIT = 2;

    public MessageRepository mMessageRepository;
    public SessionRepository mSessionRepository;
    public NodeRepository mNodeRepository;
    /**
     * The account these chains serve; used to find its data source, event channel and account
     * type.
     */
    public String mIdentifier;

    public DefaultConfigHelper(MessageRepository messageRepository, SessionRepository sessionRepository,
                               NodeRepository nodeRepository, String identifier) {
        this.mMessageRepository = messageRepository;
        this.mSessionRepository = sessionRepository;
        this.mNodeRepository = nodeRepository;
        this.mIdentifier = identifier;
    }

    /**
     * A null config is ignored. Chains 10004 and 10006 are registered with empty handler lists,
     * and every chain is set with a null second argument.
     */
    public void config(ChainConfigSupport config) {
        if (config == null) {
            return;
        }
        config.setHandlerList(1, null, Collections.<TaskHandler>singletonList(
                new NodeTaskSessionListHandlerSet.InitSessionListTaskHandler(mIdentifier, mNodeRepository, INIT_LIMIT)));
        config.setHandlerList(12, null, Collections.<TaskHandler>singletonList(
                new NodeTaskSessionListHandlerSet.InitSessionPageTaskHandler(mIdentifier, mNodeRepository)));
        // Chain 3 pairs the store's list handler with ListResultToNodesHandler, whose input is the
        // ListResult page and whose output is the node list.
        config.setHandlerList(3, null, Arrays.<TaskHandler>asList(
                new ListResultToNodesHandler(),
                new SessionListTaskHandlerSet.ListTaskHandler(mSessionRepository)));
        config.setHandlerList(10, null, Collections.<TaskHandler>singletonList(new GlobalRefreshHandler(mIdentifier, mNodeRepository)));
        config.setHandlerList(11, null, Collections.<TaskHandler>singletonList(new MessageListTaskHandler(mMessageRepository)));
        // Events 10001, 10002 and 10005 pair their event handler with EmitContentHandler, which
        // reports the ContentNode items found in the task's content list.
        config.setHandlerList(10001, null, Arrays.<TaskHandler>asList(new EventAddMessageUpdateHandler(), new EmitContentHandler()));
        config.setHandlerList(10002, null, Arrays.<TaskHandler>asList(new EventSessionUpdateHandler(), new EmitContentHandler()));
        config.setHandlerList(10004, null, new ArrayList<TaskHandler>());
        config.setHandlerList(10005, null, Arrays.<TaskHandler>asList(new EventUpdateMessageHandler(), new EmitContentHandler()));
        config.setHandlerList(10006, null, new ArrayList<TaskHandler>());
    }

    /**
     * Turns the page a list handler gives into the node list the data providers read.
     */
    public static class ListResultToNodesHandler extends ActionHandler<ListData, ListResult, List<ContentNode>> {
        @Override
        public Pair<List<ContentNode>, DataInfo> action(Task<ListData> task, ExecuteStore store, ListResult data, DataInfo dataInfo, CallContext callContext) {
            // A null page, or one without nodes, becomes an empty list, so readers never get null;
            // dataInfo passes through unchanged.
            List<ContentNode> nodes = data == null || data.getContentNode() == null ? new ArrayList<ContentNode>() : data.getContentNode();
            return new Pair<>(nodes, dataInfo);
        }
    }

    /**
     * The global refresh: the first page of the server's session list (its latest texts) is stored,
     * and those of its sessions whose latest message the store did not have, each with its
     * conversation, reach the lists as a session update.
     */
    public static class GlobalRefreshHandler implements TaskHandler<Object, Object> {
        public String mIdentifier;
        public NodeRepository mNodeRepository;

        public GlobalRefreshHandler(String identifier, NodeRepository nodeRepository) {
            this.mIdentifier = identifier;
            this.mNodeRepository = nodeRepository;
        }

        @Override
        public void execute(Task<Object> task, TaskObserver<Object> observer, ExecuteContext executeContext, CallContext callContext) {
            // Maps each session id to the viewModifyTime the store has now, read from the local
            // top sessions before the server list is fetched.
            Map<String, Long> stored = new HashMap<>();
            SessionDatasource datasource = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
            // Without a session data source for this account the map stays empty, so every session
            // on the server's page counts as changed.
            for (SessionModel session : datasource == null ? new ArrayList<SessionModel>()
                    : datasource.getTopSessions(CallContext.obtain(mIdentifier), Env.pageSize())) {
                stored.put(session.getSessionId(), ValueUtil.getLong(session.getSessionData(), "viewModifyTime"));
            }
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
            // Asks the server for its first page: cursor -1, Env.pageSize sessions, this account's
            // type and the "sticky" argument.
            InitSessionResult result = mNodeRepository.initSessionList(-1, Env.pageSize(), accountType, "sticky");
            // Only the first session list in the result is read.
            List<SessionModel> sessions = result == null ? null : result.getSessionListData().get(0).getSessionViewDTOList();
            List<SessionModel> changed = new ArrayList<>();
            for (SessionModel session : sessions == null ? new ArrayList<SessionModel>() : sessions) {
                Long time = stored.get(session.getSessionId());
                // A session counts as changed when the store had no row for it or its
                // viewModifyTime differs; e.g. stored {a:100} with the server giving a at 120 and
                // a new b yields [a, b], while a still at 100 would be skipped.
                if (time == null || time != ValueUtil.getLong(session.getSessionData(), "viewModifyTime")) {
                    // Changed sessions get their converted data object through setDoData before
                    // posting, since the event carries the SessionModel list itself.
                    session.setDoData(SessionConverter.convert(session));
                    changed.add(session);
                }
            }
            // No event is posted when nothing changed; either way the observer completes without
            // any data.
            if (!changed.isEmpty()) {
                Module.getInstance().get(EventChannelSupport.class, mIdentifier)
                        .postEvent(Event.obtain(EventType.NodeChangedTypeUpdate.name(), "updateSession", changed));
            }
            if (observer != null) {
                observer.onCompleted();
            }
        }
    }

    /**
     * Ends an event chain by reporting the event's nodes.
     */
    public static class EmitContentHandler implements TaskHandler<EventNodeData<Object>, List<ContentNode>> {
        @Override
        public void execute(Task<EventNodeData<Object>> task, TaskObserver<List<ContentNode>> observer, ExecuteContext executeContext, CallContext callContext) {
            // Keeps only ContentNode items from the content list; other items, and null task data
            // or a null list, give no nodes.
            List<ContentNode> nodes = new ArrayList<>();
            if (task.getData() != null && task.getData().getContentList() != null) {
                for (Object item : task.getData().getContentList()) {
                    if (item instanceof ContentNode) {
                        nodes.add((ContentNode) item);
                    }
                }
            }
            if (observer != null) {
                // An empty result skips onData but still completes, so no empty page is reported;
                // nodes go out marked as remote.
                if (!nodes.isEmpty()) {
                    observer.onData(nodes, new DataInfo(DataInfo.SOURCE_REMOTE));
                }
                observer.onCompleted();
            }
        }
    }

    /**
     * Lists a page of a session's messages: the stored ones first; the first page (no cursor) or an
     * older page the store cannot fill is then asked of the server (stored as it arrives) and
     * reported as remote data.
     */
    public static class MessageListTaskHandler implements TaskHandler<ListData, List<ContentNode>> {
        public MessageRepository mMessageRepository;

        public MessageListTaskHandler(MessageRepository messageRepository) {
            this.mMessageRepository = messageRepository;
        }

        @Override
        public void execute(Task<ListData> task, TaskObserver<List<ContentNode>> observer, ExecuteContext executeContext, CallContext callContext) {
            // Missing task data is treated as an empty ListData, and a page size of zero or less
            // falls back to Env.pageSize.
            ListData listData = task.getData() == null ? new ListData() : task.getData();
            int pageSize = listData.getPageSize() > 0 ? listData.getPageSize() : Env.pageSize();
            // Only a FetchTypeNew request with a cursor above zero reads newer messages; anything
            // else, including FetchTypeNew with no cursor, reads older ones.
            boolean newer = FetchType.FetchTypeNew.equals(listData.getFetchType()) && listData.getCursor() > 0;
            MessageModel cursor = new MessageModel();
            // With no cursor the probe model carries -1 as its send time.
            cursor.setSendTime(listData.getCursor() > 0 ? listData.getCursor() : -1L);
            List<MessageModel> local = mMessageRepository.getMessages(task.getTarget(), cursor,
                    newer ? DirectionEnum.NEW : DirectionEnum.OLD, pageSize);
            // The store is read even when there is no observer, but nothing is then reported or
            // fetched from the server.
            if (observer == null) {
                return;
            }
            observer.onData(new ArrayList<ContentNode>(local), new DataInfo(DataInfo.SOURCE_LOCAL));
            // Only an older-direction page the store could not fill goes to the server; a full
            // local page, or any newer page, ends here.
            if (!newer && local.size() < pageSize) {
                // Starts from the cursor (or -1) and lowers it to the oldest local send time; e.g.
                // no cursor with local times 500 and 300 gives 300, and no cursor with no local
                // messages leaves -1.
                long startTime = listData.getCursor() > 0 ? listData.getCursor() : -1L;
                for (MessageModel message : local) {
                    if (startTime <= 0 || message.getSendTime() < startTime) {
                        startTime = message.getSendTime();
                    }
                }
                // The server is asked for a whole page, not just the shortfall, and its messages
                // are reported as a second, remote batch after the local one.
                List<MessageModel> remote = mMessageRepository.getRemoteMessages(task.getTarget(), startTime, pageSize);
                observer.onData(new ArrayList<ContentNode>(remote), new DataInfo(DataInfo.SOURCE_REMOTE));
            }
            observer.onCompleted();
        }
    }
}
