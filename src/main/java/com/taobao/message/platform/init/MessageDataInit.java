/*
 * Tracks and drives data initialization for each identifier. Each identifier's status is cached in
 * a static map backed by shared preferences, and a status that was never stored counts as failed.
 * init returns true only when the status is success, optionally starting a background sync.
 * Otherwise, unless an init is already running, it marks INITING and calls initImpl. initImpl runs
 * an init task on the tree engine, sets up sync queues for the returned items, and posts success
 * or failure events that also update the status. reInit first stores a failure so that init runs
 * again.
 */
package com.taobao.message.platform.init;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.ReInitHandler;
import com.taobao.message.sync.datasource.SyncDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageDataInit {

    public static final String TAG = "IM_MessageDataInit";
    /**
     * INITING is only ever kept in memory and INIT_SUCCESS is also persisted. Failure is written
     * to storage only by reInit, so after a restart the stored value is whichever of those was
     * saved last.
     */
    public static final int INITING = 1;
    public static final int INIT_FAILED = 2;
    public static final int INIT_SUCCESS = 3;
    public static boolean init(String identifier) {
        return init(identifier, false, false);
    }

    public static boolean init(String identifier, boolean validate, boolean needCleanUnit) {
        return init(identifier, validate, 6, null, needCleanUnit);
    }

    /**
     * In-memory cache; getInitStatus fills a missing entry from storage once, so later reads skip
     * shared preferences.
     */
    public static Map<String, Integer> initStatus = new HashMap<>();

    public static synchronized Integer getInitStatus(final String identifier) {
        Integer status = initStatus.get(identifier);
        if (status == null) {
            status = SharedPreferencesUtil.getIntSharedPreference(getSpKey(identifier), INIT_FAILED);
            initStatus.put(identifier, status);
        }
        return status;
    }

    /**
     * For identifier "abc" the key is "message_data_init_abc".
     */
    public static String getSpKey(String identifier) {
        StringBuilder builder = new StringBuilder();
        builder.append("message_data_init");
        return builder.toString() + "_" + identifier;
    }

    public static boolean isInitSuccess(String identifier) {
        // getInitStatus never returns null, so unboxing here cannot throw.
        return getInitStatus(identifier) == INIT_SUCCESS;
    }

    public static synchronized void setInitStatus(String identifier, int status, boolean saveInLocal) {
        initStatus.put(identifier, status);
        if (saveInLocal) {
            SharedPreferencesUtil.addIntSharedPreference(getSpKey(identifier), status);
        }
    }

    public static boolean init(final String identifier, final boolean validate, int fromType) {
        return init(identifier, validate, fromType, null, false);
    }

    public static boolean init(final String identifier, final boolean validate, int fromType, ReInitHandler.Callback callback, boolean needCleanUnit) {
        MessageLog.d(TAG, "begin init identifier = " + identifier);
        Integer initStatus = getInitStatus(identifier);
        MessageLog.d(TAG, "init status = " + initStatus);
        if (initStatus == INIT_SUCCESS) {
            final int namespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier);
            final int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
            final String accountId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
            // When needCleanUnit is set and the user is logged in, an empty set of successfully
            // initialized sync types downgrades only this call's local status to failed. The
            // cached status stays success, but this call goes on to start a new init.
            if (needCleanUnit) {
                try {
                    if (Login.isLogin(identifier)) {
                        Set<String> syncData = SyncDataSource.getInstance().getInitSuccessSyncDataTypes(namespace, (accountType), accountId);
                        if (syncData.isEmpty()) {
                            MessageLog.d(TAG, "init status = success but sync data is error");
                            initStatus = INIT_FAILED;
                        }
                    }
                } catch (Exception exception) {
                    // A failing check is only logged and leaves the status as success.
                    MessageLog.e(TAG, exception);
                }
            }
            if (initStatus == INIT_SUCCESS) {
                MessageLog.d(TAG, "init status == success");
                // validate schedules a sync on a background thread with the caller's fromType;
                // true is returned without waiting for it.
                if (validate) {
                    final int fromType2 = fromType;
                    Coordinator.doBackGroundTask(new BaseMsgRunnable() {

                        @Override
                        public void execute() {
                            MessageSyncFacade.getInstance().sync(namespace, accountType, accountId, fromType2);
                        }
                    });
                }
                return true;
            }
        }
        // Fast check without the lock; it is repeated under the class lock below.
        if (initStatus == INITING) {
            MessageLog.w(TAG, "init status == initing");
            return false;
        }
        // Same monitor as the synchronized static accessors, so checking for INITING and setting
        // it happen as one step among concurrent init calls; initImpl is started while the lock is
        // held.
        synchronized (MessageDataInit.class) {
            if (getInitStatus(identifier) == INITING) {
                MessageLog.w(TAG, "init status == initing");
                return false;
            }
            setInitStatus(identifier, INITING, false);
            initImpl(identifier, callback);
        }
        // Returns false even when an init was just started; the outcome arrives through the
        // callback and DataInitEventType events.
        return false;
    }

    public static boolean reInit(final String identifier, final ReInitHandler.Callback callback) {
        MessageLog.e(TAG, "beginReInit");
        // Storing the failure means a restart before the new init finishes will not read an old
        // success.
        if (getInitStatus(identifier) == INIT_SUCCESS) {
            setInitStatus(identifier, INIT_FAILED, true);
        }
        return init(identifier, false, callback);
    }

    public static boolean init(String identifier, boolean validate, ReInitHandler.Callback callback) {
        return init(identifier, validate, 6, callback, false);
    }

    public static void initImpl(final String identifier) {
        initImpl(identifier, null);
    }

    public static void initImpl(final String identifier, final ReInitHandler.Callback callback) {
        postInitingEvent(identifier);
        CallContext context = CallContext.obtain(identifier);

        Task task = Task.obtain(1, NodeConstant.IM_NODE_CODE);

        TreeEngine engine = Module.getInstance().get(TreeEngine.class, identifier);
        // The observer gathers items in onData and decides the outcome in onCompleted; the timeout
        // passed below is 2 * 60 * 1000 = 120000 ms.
        engine.execute(task, new TaskObserver<List<SyncItem>>() {

            // Filled by onData and read once in onCompleted.
            private List<SyncItem> cacheData = new ArrayList<>();

            @Override
            public void onCompleted() {
                MessageLog.d(TAG, identifier + "=>INIT_NODE onComplete(), cacheData =" + cacheData);
                // An empty result for a logged-in user is a failure. When the user is not logged
                // in, control falls through and the empty result is reported as success.
                if(cacheData == null || cacheData.isEmpty()) {
                    MessageLog.e(TAG, identifier + "=>INIT_NODE cacheData is null!!!!!");
                    if(Login.isLogin(identifier)){
                        if(callback != null){
                            callback.onCompleted();
                        }
                        // On this path the callback gets onCompleted rather than onError, while
                        // the status becomes failed in memory only.
                        postFailedEvent(identifier);
                        return;
                    }
                } else {
                    try {
                        String accountId = Login.getUserId(identifier);
                        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
                        // For each item, a sync queue is first initialized for its namespace and
                        // data type, then synced; account id and type are read once for all items.
                        for (SyncItem item : cacheData) {
                            MessageSyncFacade.getInstance().initSyncQueue(item.getSyncNamespace(), accountType, accountId, item.getSyncDataType(), item.getSyncId(), 1);
                            MessageSyncFacade.getInstance().sync(item.getSyncNamespace(), accountType, accountId, 3);
                        }
                    } catch (Exception e) {
                        // Debug builds rethrow; otherwise the error is logged and success is still
                        // posted.
                        if (Env.isDebug()) {
                            throw e;
                        }
                        MessageLog.e(TAG, e);
                    }
                }
                if(callback != null){
                    callback.onCompleted();
                }
                // Sets and persists INIT_SUCCESS before posting the event.
                postSuccessEvent(identifier);
            }

            @Override
            public void onError(String code, String message, Object extra) {
                MessageLog.e(TAG, identifier + "=>INIT_NODE on error()" + code + ", " + message);
                if(callback != null){
                    callback.onError(code, message, "");
                }
                postFailedEvent(identifier);
            }

            @Override
            public void onData(List<SyncItem> data, DataInfo info) {
                MessageLog.d(TAG, identifier + "=>INIT_NODE onData(" + data + ")");
                if (data != null && data.size() > 0) {
                    cacheData.addAll(data);
                }
            }
        }, 2 * 60 * 1000L, context);
    }

    /**
     * Failure is kept in memory only, unlike success, which postSuccessEvent also persists.
     */
    public static void postFailedEvent(String identifier){
        setInitStatus(identifier, INIT_FAILED, false);
        Event event = new Event();
        event.type = EventType.DataInitEventType.name();
        event.name = "data_init_failed";
        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
    }

    public static void postInitingEvent(String identifier){
        Event event = new Event();
        event.type = EventType.DataInitEventType.name();
        event.name = "data_initing";
    }

    public static void postSuccessEvent(String identifier){
        setInitStatus(identifier, INIT_SUCCESS, true);
        Event event = new Event();
        event.type = EventType.DataInitEventType.name();
        event.name = "data_init_success";
        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
    }
}
