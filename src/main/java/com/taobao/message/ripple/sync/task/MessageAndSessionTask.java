/*
 * Collects one sync batch of messages and sessions, writes it to the local stores and posts change
 * events for it. addMessage and addSession fill the task, sorting messages into three lists by
 * their first-sync and has-more flags. execute then runs handleSessions and handleMessages against
 * the data sources found for the login identifier. Each save reports to the same monitor point and
 * marks per-item results under each item's fromTaskId. Events are posted only when postEvent is
 * set, and the combined outcome decides whether the TaskContext hears of completion or error.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.SyncSessionDataSource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.executor.inter.BaseTask;

import com.taobao.message.common.code.Code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageAndSessionTask extends BaseTask {

    /**
     * Holds messages added with isFirstSync false, whatever hasMore was. They are saved first,
     * with both event flags false.
     */
    public List<MessageModel> messages = new ArrayList<>();
    /**
     * Holds first-sync messages with no more pending. They are saved second, with arg1 true and
     * arg2 false.
     */
    public List<MessageModel> firstSyncMessages = new ArrayList<>();
    /**
     * Holds first-sync messages with more pending. They are saved last, with both event flags
     * true.
     */
    public List<MessageModel> hasMoreMessages = new ArrayList<>();
    public List<SessionModel> sessions = new ArrayList<>();
    /**
     * When false, data is still written and monitored, but no session or message event is posted.
     */
    public boolean postEvent = true;

    public MessageAndSessionTask() {
        this(true);
    }

    private void commitSuccessOrFail(boolean isSuccess, String errorCode, String msg) {
        if (isSuccess) {
            // Sessions and messages share this one monitor point, so its counts do not tell the
            // two apart.
            MsgMonitor.commitSuccess("im", "constant_sync_mtop_success_to_db");
        } else {
            MsgMonitor.commitFail("im", "constant_sync_mtop_success_to_db", errorCode, msg);
        }
    }

    private boolean handleMessages() {
        // The && chain stops at the first failed bucket, so a failure in the normal list leaves
        // both first-sync lists unsaved. An empty bucket counts as success.
        return saveMessage(messages, false, false) && saveMessage(firstSyncMessages, true, false)
                && saveMessage(hasMoreMessages, true, true);
    }

    private boolean handleSessions() {

        MessageLog.d("MessageSync", "begin handleSessions");
        boolean result = false;
        // An empty or null list succeeds at once, without touching the store, the max session
        // version or the monitors.
        if (sessions == null || sessions.isEmpty()) {
            return true;
        }
        List<Code> sessionCodeList = new ArrayList<>();
        for (SessionModel sessionModel : sessions) {
            sessionCodeList.add(sessionModel.getSessionCode());
        }
        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
        CallContext callContext = CallContext.obtain(identifier);
        // Copies the summary, time and unread count from the session data into the local data,
        // creating the local map when absent. The unread count is rewritten as a string in both
        // maps, with 0 passed as the fallback.
        for (SessionModel sessionModel : sessions) {
            Map sessionDataMap = sessionModel.getSessionData();
            Map localData = sessionModel.getLocalData();
            if (localData == null) {
                localData = new HashMap();
                sessionModel.setLocalData(localData);
            }
            if (sessionDataMap != null) {
                localData.put("lastMsgSummry", sessionDataMap.get("content"));
                localData.put("lastMsgTime", sessionDataMap.get("viewModifyTime"));
                int nonRead = ValueUtil.getInteger(sessionDataMap, "nonReadNumber", 0);
                localData.put("nonReadNumber", String.valueOf(nonRead));
                sessionDataMap.put("nonReadNumber", String.valueOf(nonRead));
            }
        }
        long insertStartime = MsgKitTimeUtil.getCurrentTimeStamp();
        List<SessionModel> sessionModels = null;
        SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, identifier);
        // A missing data source or a null result leaves result false, which leads to the failure
        // branch.
        if (sessionDatasource != null) {
            DBDataResult<List<SessionModel>> sessionDatas = sessionDatasource.addSessions(sessions, false, callContext);
            if (sessionDatas != null) {
                result = sessionDatas.success;
                sessionModels = sessionDatas.data;
            }
        }
        // The max session version is saved whether or not the insert succeeded.
        SyncSessionDataSource.getInstance().saveMaxSessionVersion(namespace, accountType, accountId, sessions);
        MessageLog.d("MessageSync", "handleSessions success = " + result);
        if (result) {
            MsgKitMonitor.putMonitorDBEndTime(getTaskId(), insertStartime);
            ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", getTaskId());
            commitSuccessOrFail(true, "", "");
            // The event carries the models returned by addSessions, not the input list, and is
            // posted only when that list is non-empty.
            if (postEvent && sessionModels != null && !sessionModels.isEmpty()) {
                MessageLog.d("MessageSync", "handleSessions postEvent");
                Event<List<SessionModel>> event = new Event<List<SessionModel>>();
                event.type = EventType.SessionChangedTypeUpdate.name();
                event.name = "updateSessionFromSync";
                event.content = sessionModels;
                DataSourceManager.getInstance().get(SessionDatasource.class, identifier).postEvent(event);
            }
            for (SessionModel sessionModel : sessions) {
                IMUTMonitorManager.getInstance().commitMonitorSuccess(sessionModel.getFromTaskId(), "200");
            }
        } else {
            // Failure reporting is wrapped so that any exception from monitoring is dropped and
            // the method still returns false.
            try {
                String errorMsg = "Session_DB insertError: sessionDatasource==null?: " + (sessionDatasource == null) + " sessions is empty: " + (sessions == null || sessions.isEmpty());
                commitSuccessOrFail(false, "Session_DB_Error", errorMsg);
                ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_sync2DB", false, "Session_DB_Error", errorMsg, getTaskId());
                for (SessionModel sessionModel : sessions) {
                    IMUTMonitorManager.getInstance().commitMonitorFail(sessionModel.getFromTaskId(), "201", errorMsg, "200");
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    private boolean saveMessage(List<MessageModel> messageList, boolean firstSync, boolean hasMore) {
        MessageLog.d("MessageSync", "begin handleMessages");
        boolean result = false;
        // A null or empty list counts as success, with no store access, monitoring or event.
        if (messageList != null && !messageList.isEmpty()) {
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
            CallContext callContext = CallContext.obtain(identifier);
            long insertStartime = MsgKitTimeUtil.getCurrentTimeStamp();
            MessageDatasource messageDatasource = DataSourceManager.getInstance().get(MessageDatasource.class, identifier);
            // The messages the store already holds (read in the history, sent from here) are no news.
            Set<String> known = new HashSet<>();
            if (messageDatasource != null) {
                List<Code> codes = new ArrayList<>();
                for (MessageModel message : messageList) {
                    codes.add(message.getMessageCode());
                }
                // This lookup runs before the insert, so known holds the ids of messages that were
                // already stored. The same codes are read again after the insert.
                List<MessageModel> stored = messageDatasource.getMessagesWithCodeList(codes, callContext);
                for (MessageModel message : stored == null ? new ArrayList<MessageModel>() : stored) {
                    known.add(message.getMessageId());
                }
                // result can only become true here, so the success branch always has a non-null
                // messageDatasource.
                result = messageDatasource.addMessages(messageList, true, 2, callContext);
            }
            MessageLog.i("MessageSync", "handleMessages success = " + result);
            if (result) {
                MsgKitMonitor.putMonitorDBEndTime(getTaskId(), insertStartime);
                ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", getTaskId());
                commitSuccessOrFail(true, "", "");
                List<Code> messageCodeList = new ArrayList<>();
                for (MessageModel message : messageList) {
                    messageCodeList.add(message.getMessageCode());
                    // Each input message reports success under its own fromTaskId, even one later
                    // dropped from the event as already known.
                    IMUTMonitorManager.getInstance().commitMonitorSuccess(message.getFromTaskId(), "200");
                }
                MessageLog.d("MessageSync","before postEvent, messageCodeList = "+messageCodeList);
                // The event carries the new messages reread from the database by code, not the input
                // objects. No event is sent when postEvent is false or none is new.
                List<MessageModel> messageModels = messageDatasource.getMessagesWithCodeList(messageCodeList, callContext);
                // Walks backward so that remove(i) never shifts an entry still to be checked. With
                // known holding m2 and a reread list of m1, m2, m3: index 2 stays, index 1 is
                // removed and index 0 stays, leaving m1 and m3.
                for (int i = messageModels == null ? -1 : messageModels.size() - 1; i >= 0; i--) {
                    if (known.contains(messageModels.get(i).getMessageId())) {
                        messageModels.remove(i);
                    }
                }
                if (postEvent && messageModels != null && messageModels.size() > 0) {
                    Event<List<MessageModel>> event = new Event<List<MessageModel>>();
                    event.type = EventType.MessageChangedTypeNew.name();
                    event.name = "newMessageFromSync";
                    event.content = messageModels;
                    // arg1 and arg2 carry the bucket's first-sync and has-more flags, so listeners
                    // can tell the three buckets apart.
                    event.arg1 = firstSync;
                    event.arg2 = hasMore;
                    messageDatasource.postEvent(event);
                }
            } else {
                // Monitoring errors here are swallowed, as in handleSessions.
                try {
                    String errorMsg = "Session_DB insertError: messageDatasource==null?: " + (messageDatasource == null) + " messages is empty: " + (messageList == null || messageList.isEmpty());
                    commitSuccessOrFail(false, "Message_DB_Error", errorMsg);
                    ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_sync2DB", false, "Message_DB_Error", errorMsg, getTaskId());
                    for (MessageModel message : messageList) {
                        IMUTMonitorManager.getInstance().commitMonitorFail(message.getFromTaskId(), "201", errorMsg, "200");
                    }
                } catch (Exception e) {

                }

            }
        } else {
            result = true;
        }
        return result;
    }

    public MessageAndSessionTask(boolean postEvent) {
        this.postEvent = postEvent;
    }

    /**
     * hasMore matters only for first-sync messages. A null message is still added to its list;
     * only setting its fromTaskId is skipped.
     */
    public void addMessage(MessageModel message, boolean isFirstSync, boolean hasMore, String fromTaskId) {
        if (message != null) {
            message.setFromTaskId(fromTaskId);
        }
        if (isFirstSync) {
            if (hasMore) {
                hasMoreMessages.add(message);
            } else {
                firstSyncMessages.add(message);
            }
        } else {
            messages.add(message);
        }
    }

    public void addSession(SessionModel session, String fromTaskId) {
        // The session must be non-null, since its fromTaskId is set before it is stored.
        session.setFromTaskId(fromTaskId);
        this.sessions.add(session);
    }

    @Override
    public void execute(TaskContext taskContext) {
        // The single | runs both handlers even when sessions fail, and the task counts as complete
        // if either returns true. For example, failed sessions with saved messages still call
        // onComplete.
        boolean result = handleSessions() | handleMessages();
        // With no context the work still runs, but nothing is notified.
        if (taskContext != null) {
            if (result) {
                taskContext.onComplete();
            } else {
                taskContext.onError();
            }
        }
    }

    @Override
    public String toString() {
        // Prints the sizes of all four lists but the full contents of only messages and sessions.
        return "MessageAndSessionTask{" + " messageSize = " + messages.size() + " firstSyncMessagesSize = " + firstSyncMessages.size() + " hasMoreMessagesSize = " + hasMoreMessages.size() + ",sessionSize = " + sessions.size() +
                " messages=" + messages +
                ", sessions=" + sessions +
                '}';
    }
}
