/*
 * Pulls the server's session list for one account page by page, stores it locally, then starts the
 * incremental "im" message sync queue from the highest sync id seen. SyncSessionAndEventHandle
 * keeps one SyncSessionTask per namespace, account type and account id and hands each syncSession
 * call to it. A task needs a positive local session version and takes the newest local session's
 * sort time as a cursor. It then queries the remote tree interface repeatedly, feeding each page
 * through a MessageAndSessionTask, pruning the mixed inbox and posting update and notification
 * events. The loop ends on a failed request, a page without more data, or after thirty pages, and
 * only a loop that finishes without failing starts the sync queue.
 */
package com.taobao.message.platform.session;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.SyncSessionDataSource;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.ripple.sync.task.MessageAndSessionTask;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.SyncSessionHandler;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncSessionAndEventHandle implements SyncSessionHandler{

    public static final String TAG = "SyncSession";
    /**
     * Only compared against zero to give the loop flag its starting value of true; the page loop
     * is bounded by its own limit, not by this count.
     */
    public static final int MAX_TRY_TIME = 3;

    /**
     * Tasks are cached by the key KeyGenerator builds from namespace, account type and account id,
     * so repeated syncs for one account reuse the same task and its MixInboxHelper.
     */
    public Map<String, SyncSessionTask> taskMap = new ConcurrentHashMap<>();


    /**
     * Returns the cached task for the account, creating and storing one on first use. Its
     * identifier comes from the login adapter at creation time.
     */
    private SyncSessionTask getSyncSessionTask(int namespace, int accountType, String accountId) {
        String syncSessionKey = KeyGenerator.generate(namespace, accountType, accountId);
        SyncSessionTask syncSessionTask = taskMap.get(syncSessionKey);
        if (syncSessionTask == null) {
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
            syncSessionTask = new SyncSessionTask(namespace, accountType, accountId, identifier);
            taskMap.put(syncSessionKey, syncSessionTask);
        }
        return syncSessionTask;
    }

    /**
     * Delegates to the account's task; the returned flag is that task's result: false when the
     * sync did not run or a request failed, true otherwise.
     */
    @Override
    public boolean syncSession(int namespace, int accountType, String accountId, TaskContext taskContext) {
        SyncSessionTask syncSessionTask = getSyncSessionTask(namespace, accountType, accountId);
        return syncSessionTask.syncSession(taskContext);
    }


    /**
     * Holds the account a sync runs for and the MixInboxHelper used to drop inbox entries for the
     * sessions each page returns.
     */
    public class SyncSessionTask {
        public int namespace;
        public int accountType;
        public String accountId;
        public MixInboxHelper mixInboxHelper;

        public SyncSessionTask(int namespace, int accountType, String accountId, String identifier) {
            this.namespace = namespace;
            this.accountType = accountType;
            this.accountId = accountId;
            mixInboxHelper = new MixInboxHelper(identifier);
        }

        /**
         * Picks at most one session to announce, so the posted notification list holds zero or one
         * message. A session qualifies when it is unread (a missing "isRead" counts as read), has
         * a non-empty "lastMessageId" and "content", and has a "viewModifyTime" above
         * lastMaxCursor. Among qualifiers the highest time wins. For example, with cursor 100 and
         * unread sessions at 90, 150 and 120, only 150 and 120 pass and 150 is chosen.
         */
        private void postEvent(String identifier,List<SessionModel> sessionModelList,long lastMaxCursor){
            if(sessionModelList != null && sessionModelList.size()>0){
                SessionModel lastMessageModel = null;
                //需要筛选出，菜单的最新会话。
                long lastViewModifyTime = 0 ;
                List<MessageModel> messageModelList = new ArrayList<>(sessionModelList.size());
                for(SessionModel sessionModel : sessionModelList){
                    boolean isRead = ValueUtil.getBoolean(sessionModel.getSessionData(),"isRead",true);
                    String lastMessageId = ValueUtil.getString(sessionModel.getSessionData(),"lastMessageId");
                    String content = ValueUtil.getString(sessionModel.getSessionData(),"content");
                    if(!isRead && !TextUtils.isEmpty(lastMessageId) && !TextUtils.isEmpty(content)){
                        long viewModifyTime = ValueUtil.getLong(sessionModel.getSessionData(),"viewModifyTime");
                        // Strict comparison, so among sessions with the same nonzero time the
                        // first in list order is kept.
                        if(viewModifyTime > lastMaxCursor && (lastViewModifyTime == 0 || lastViewModifyTime < viewModifyTime)){
                            lastViewModifyTime = viewModifyTime;
                            lastMessageModel = sessionModel;
                        }
                    }

                }
                if(lastMessageModel != null){
                    // Builds a synthetic chat message from the chosen session's data. The sender
                    // comes from the session target and the nickname from the session title.
                    MessageModel messageModel = new MessageModel();
                    String lastMessageId = ValueUtil.getString(lastMessageModel.getSessionData(),"lastMessageId");
                    String content = ValueUtil.getString(lastMessageModel.getSessionData(),"content");
                    messageModel.setSessionCode(lastMessageModel.getSessionCode());
                    messageModel.setMessageCode(new Code(lastMessageId));
                    messageModel.setSummary(content);
                    messageModel.setSenderId(ValueUtil.getString(lastMessageModel.getTarget(),"targetId"));
                    messageModel.setSenderAccountType(ValueUtil.getInteger(lastMessageModel.getTarget(),"userAccountType"));
                    ChatMessageBody chatMessageBody = new ChatMessageBody();
                    // Read status 0 marks the message as unread for notification consumers.
                    chatMessageBody.setReadStatus(0);
                    messageModel.setBody(chatMessageBody);
                    Map<String, String> ext = new HashMap<>();
                    ext.put("nickName",ValueUtil.getString(lastMessageModel.getSessionData(),"title"));
                    messageModel.setExt(ext);
                    messageModelList.add(messageModel);
                }
                if(messageModelList.size() >0){
                    MessageLog.i(TAG, "post notification event,message list size = ", Integer.valueOf(messageModelList.size()));
                    Event event = new Event<>();
                    event.type = EventType.NotificationEventType.name();
                    event.content = messageModelList;
                    Module.getInstance().get(EventChannelSupport.class,identifier).postEvent(event);
                }

            }
        }

        /**
         * Records monitoring data for one returned session under the chain id; sessions without
         * data are skipped.
         */
        private void postUtMonitor(String monitorId, SessionModel sessionModel) {
            if (sessionModel == null || sessionModel.getSessionData() == null) {
                return;
            }
            String version = sessionModel.getSessionData().get("version");
            String sessionId = sessionModel.getSessionCode().getId();
            String targetId = sessionModel.getSessionData().get("senderId");
            String targetType = sessionModel.getSessionData().get("senderAccountType");
            IMUTMonitorManager.getInstance().addMonitorFromQuerySessionList(monitorId, version, sessionId,targetId,targetType);
        }

        /**
         * Runs the paged sync. Returns false if the local session version is not positive, if a
         * request fails, or if no remote interface is registered. Returns true when the account in
         * the response differs from the request, and also after a normal end; in the
         * account-mismatch case the sync queue is not started.
         */
        public boolean syncSession(TaskContext taskContext) {

            long startTime = SystemClock.elapsedRealtime();
            MessageLog.i(TAG, "begin syncSession");

            String taskId= MsgKitMonitor.getChainId();
            // The chain id is cached so each page's MessageAndSessionTask and the final cost
            // tracking report under the same id.
            MsgKitMonitor.putMonitorInCache(taskId);

            final String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
            long localSessionVersion = SyncSessionDataSource.getInstance().getLocalSessionVersion(namespace, accountType, accountId);
            // A version of zero or below means no baseline exists, so nothing is requested and the
            // queue is not started.
            if (localSessionVersion <= 0) {
                MessageLog.e(TAG, "localSessionVersion < 0");
                return false;
            }

            // Stays -1 when there is no local session. Then any unread session with a non-negative
            // view time can be announced.
            long lastMaxCursor = -1;

            SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, identifier);
            if (sessionDatasource != null) {
                List<SessionModel> sessionModelList = sessionDatasource.getTopSessions(CallContext.obtain(identifier), 1);
                if (sessionModelList != null && sessionModelList.size() > 0) {
                    lastMaxCursor = sessionModelList.get(0).getSortTime();
                }
            }
            // Copied into a final local so the background runnable can read it after the loop
            // moves on.
            final long finalLastMaxCursor = lastMaxCursor;

            long maxSessionVersion = localSessionVersion;
            // Starting point for the sync id handed to the message queue; pages only ever raise
            // it.
            long maxSyncId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, "im");
            // Doubles as the success flag: it is cleared only on a failed request or a missing
            // remote interface, and it is what the method returns.
            boolean tryAgain = MAX_TRY_TIME > 0;
            // Caps a run at thirty pages, even when the server still reports more.
            int limit = 30;
            while (tryAgain) {
                MessageLog.i(TAG, "load SessionModel list，maxSessionVersion = :", Long.valueOf(localSessionVersion), " maxSyncId = :", Long.valueOf(maxSyncId));
                if(Module.getInstance().get(TreeRemoteInterface.class, identifier) != null){
                    // Each request asks for up to 100 sessions newer than the current
                    // maxSessionVersion.
                    Result<SessionListData> listDataResult = Module.getInstance().get(TreeRemoteInterface.class, identifier).querySessionList(maxSessionVersion,100,accountType);
                    if (Env.isDebug()) {
                        Log.i(TAG, "load SessionModel, mtop time : " + (SystemClock.elapsedRealtime() - startTime));
                    }
                    // A failed or empty response is reported as a chain failure and ends the run
                    // without starting the queue.
                    if ((!listDataResult.isSuccess()) || listDataResult.getData() == null) {
                        MessageLog.e(TAG, "load SessionModel fail，errorCode = :", listDataResult.getErrorCode());
                        ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_session_sync2DB", false, listDataResult.getErrorCode(), listDataResult.getErrorMsg(), taskId);
                        tryAgain = false;
                        break;
                    }

                    // Drops a response that belongs to another account, without storing anything
                    // from it.
                    if (!accountId.equals(listDataResult.getData().getUserAccountId()) || accountType != listDataResult.getData().getUserAccountType()) {
                        MessageLog.e(TAG, "accountId is not equal");
                        return true;
                    }


                    if(listDataResult.getData().getSessionViewDTOList() == null || listDataResult.getData().getSessionViewDTOList().size()<=0){
                        MessageLog.e(TAG, "querySessionList 返回的session列表 为空");

                    }else{
                        final List<SessionModel> sessionModelList = new ArrayList<>();
                        List<String> sessionIds = new ArrayList<>();

                        // Each page gets its own task. Sessions are added to it one by one with
                        // the chain id, then it is executed once after the loop.
                        MessageAndSessionTask messageAndSessionTask = new MessageAndSessionTask(false);
                        messageAndSessionTask.setAccountId(accountId);
                        messageAndSessionTask.setNamespace(namespace);
                        messageAndSessionTask.setAccountType(accountType);
                        messageAndSessionTask.setTaskId(taskId);
                        for(SessionModel sessionModel : listDataResult.getData().getSessionViewDTOList()){
                            messageAndSessionTask.addSession(sessionModel,taskId);
                            sessionModelList.add(sessionModel);
                            sessionIds.add(sessionModel.getSessionCode().getId());
                            postUtMonitor(taskId, sessionModel);
                        }
                        messageAndSessionTask.execute(null);
                        // Removes mixed-inbox entries for every session id in this page once the
                        // sessions have been handled.
                        mixInboxHelper.deleteBySessionId(sessionIds);
                        if (Env.isDebug()) {
                            Log.i(TAG, "execute handle SessionModel, time : " + (SystemClock.elapsedRealtime() - startTime));
                        }
                        // Takes the larger of the current value and the in-memory session version
                        // read after the page has been executed, so the next request does not move
                        // backwards.
                        maxSessionVersion = Math.max(maxSessionVersion, SyncSessionDataSource.getInstance().getMemSessionVersion(namespace, accountType, accountId));
                        // Raised only on non-empty pages; an empty page leaves maxSyncId as it
                        // was.
                        if (maxSyncId < listDataResult.getData().getSyncId()) {
                            maxSyncId = listDataResult.getData().getSyncId();
                        }
                        MessageLog.i(TAG, "querySessionList 返回的session列表size= "+listDataResult.getData().getSessionViewDTOList().size()+" 请求的maxSessionVersion: "+maxSessionVersion+" maxSyncId: "+maxSyncId);

                        // Notification selection runs off the calling thread, using this page's
                        // session list and the cursor taken before the loop.
                        Coordinator.doBackGroundTask(new BaseMsgRunnable(){
                            @Override
                            public void execute() {
                                postEvent(identifier,sessionModelList,finalLastMaxCursor);
                            }
                        });


                        if (Env.isDebug()) {
                            Log.i(TAG, "save SessionModel, time : " + (SystemClock.elapsedRealtime() - startTime));
                        }

                        // Tells listeners that a batch of sessions changed, once per non-empty
                        // page.
                        Event event = Event.obtain(EventType.SessionBatchUpdate.name(), null, null);
                        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
                    }
                    try {
                        // Because non-empty pages already raised maxSyncId to the page's sync id,
                        // this can only be true for an empty page whose sync id is ahead of the
                        // local one. That case is counted as an abnormal chain.
                        if (maxSyncId < listDataResult.getData().getSyncId()&& (listDataResult.getData().getSessionViewDTOList() == null||listDataResult.getData().getSessionViewDTOList().size() <=0)) {
                            MessageLog.e(TAG, "querySessionList maxSyncId 比本地的大，但是sessionlist返回的是空");
                            MsgMonitor.commitCount("im", "im_abnormalchain_querysession_empty", "maxSessionVersion: " + maxSessionVersion, 1.0);

                        }
                        if(listDataResult.getData().getSyncDatas() == null){
                            MessageLog.e(TAG, "querySessionList 返回的SyncDatas 为空");
                            MsgMonitor.commitCount("im","sync_datamap_null","maxSessionVersion: " + maxSessionVersion,1.0);
                        }
                    } catch (Exception e) {
                    }


                    // Counts this page. For example, after the thirtieth page limit reaches 0 and
                    // the loop stops with success, even if the server reports more.
                    if (--limit <=  0) {
                        MessageLog.e(TAG, "limit <= 0");
                        break;
                    }
                    // Requests the next page from the updated maxSessionVersion.
                    if (listDataResult.getData().isHasMore()) {
                        MessageLog.i(TAG, "hasMore");
                        continue;
                    }
                    MessageLog.e(TAG, "syncSession end");
                    break;
                }else {
                    MessageLog.e(TAG, "TreeRemoteInterface == null ");
                    tryAgain = false;
                    break;
                }


            }

            // Reached with the flag still true when the server reported no more data, when the
            // page limit was hit, or when the loop ended without an error.
            if (tryAgain) {
                MessageLog.i(TAG, "load SessionModel success，maxSessionVersion = :", Long.valueOf(localSessionVersion), " maxSyncId = :", Long.valueOf(maxSyncId), " time :", Long.valueOf(SystemClock.elapsedRealtime() - startTime));
                ImMonitorTrackUtil.trackChainCostTime("constant_session_sync2DB", taskId);
                // Starts incremental sync for the "im" channel from the highest sync id seen, so
                // messages after the synced sessions come through the queue.
                MessageSyncFacade.getInstance().initSyncQueue(namespace, accountType, accountId, "im", maxSyncId, 1);
            }

            return tryAgain;
        }
    }

}
