/*
 * Entry point for incoming sync work: a lazily created singleton owns a SyncSdkDataReceiver fitted
 * with two filters, registering the init check before the login check. Both sync paths stop when
 * the configured provider reports downgrade; otherwise raw pushed data, or a namespace/account
 * pull request, goes to the receiver. A filter returns the model to keep it or null to drop it.
 * The init filter strips command type keys whose init has not succeeded, and the login filter
 * drops data for accounts that are not logged in.
 */
package com.taobao.message.sync.sdk;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.body.BaseSyncMsgBody;
import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;
import com.taobao.message.sync.sdk.worker.DataReceiverFilter;
import com.taobao.message.sync.sdk.worker.SyncSdkDataReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncSdkFacade {

    /**
     * Double-checked locking; volatile makes the fully constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static volatile SyncSdkFacade instance;

    public static SyncSdkFacade getInstance() {
        if (instance == null) {
            synchronized (SyncSdkFacade.class) {
                if (instance == null) {
                    instance = new SyncSdkFacade();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "SyncSdkFacade";

    public SyncSdkDataReceiver dataReceiver;

    public SyncSdkFacade() {
        dataReceiver = new SyncSdkDataReceiver();
        // Both filter classes have private constructors, so only this enclosing class can create
        // them.
        dataReceiver.addDataReceiverFilter(new InitDataReceiverFilter());
        dataReceiver.addDataReceiverFilter(new LoginStatusCheckDataReceiverFilter());
    }

    public void sync(String data) {
        if(ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()){
            MessageLog.w("MessageSync","is downgrade, return");
            return;
        }
        dataReceiver.receive(data);
    }

    public void sync(int namespace, int accountType, String accountId) {
        // fromType defaults to 0 for callers that don't give one.
        sync(namespace,accountType,accountId,0);
    }

    public void sync(int namespace, int accountType, String accountId,int fromType) {
        MessageLog.i("MessageSync","SyncSdkFacade sync(" + namespace + " , "
                        + accountType +", " + accountId + "fromType: " + fromType +" )");
        // Checked after the log line, so a downgraded call is still recorded before it returns.
        if(ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()){
            MessageLog.e("MessageSync","is downgrade, return");
            return;
        }
        dataReceiver.receive(namespace,accountType,accountId,fromType);
    }

    /**
     * for init
     */
    public static class InitDataReceiverFilter implements DataReceiverFilter {
        private InitDataReceiverFilter() {}

        @Override
        public BaseSyncModel filter(BaseSyncModel syncModel) {
            if (syncModel == null) {
                MessageLog.e("MessageSync", "InitDataReceiverFilter syncModel == null ");
                return null;
            } else {
                // drop the data types whose init has not succeeded yet
                if (syncModel instanceof CommandSyncModel) {
                    CommandSyncMsgBody commandSyncMsgBody = ((CommandSyncModel) syncModel).getSyncBody();
                    // The map is edited in place, so removed keys disappear from the model itself,
                    // not only from this filter's view.
                    Map<String ,Long> typeAndIdMap = commandSyncMsgBody.getTypeAndIdMap();
                    if (typeAndIdMap != null && !typeAndIdMap.isEmpty()){
                        // Keys are collected first and removed after the loop, because removing
                        // entries from a typical map while iterating its entry set throws
                        // ConcurrentModificationException.
                        List<String> removeKeys = new ArrayList<>();
                        for (Map.Entry<String,Long> entry : typeAndIdMap.entrySet()){
                            // Example: for keys a and b where only a has finished init, {a} is
                            // left; if neither has, the map ends empty and the model is dropped
                            // below.
                            boolean initSuccess = SyncDataSource.getInstance().isInitSuccess(
                                    commandSyncMsgBody.getNamespace(),
                                    commandSyncMsgBody.getAccountType(),
                                    commandSyncMsgBody.getAccountId(),
                                    entry.getKey());
                            if (!initSuccess) {
                                removeKeys.add(entry.getKey());
                            }
                        }

                        if (!removeKeys.isEmpty()){
                            MessageLog.e("MessageSync", "removeKeys = " + removeKeys.toString()+"+syncModel = " + syncModel.toString());
                            for (String removeKey : removeKeys) {
                                typeAndIdMap.remove(removeKey);
                            }
                        }
                    }

                    // A command with no type keys, whether null from the start or emptied above,
                    // is dropped; non-command models pass through unchanged.
                    if (typeAndIdMap == null || typeAndIdMap.isEmpty()){
                        MessageLog.e("MessageSync", "syncIds ==null ||  syncIds.isEmpty()");
                        return null;
                    }
                }
            }
            return syncModel;
        }
    }

    public static class LoginStatusCheckDataReceiverFilter implements DataReceiverFilter {
        private LoginStatusCheckDataReceiverFilter() {}

        @Override
        public BaseSyncModel filter(BaseSyncModel syncModel) {
            // With no login adapter, every model passes, so the check is skipped rather than
            // treated as logged out.
            if(ConfigManager.getInstance().getLoginAdapter() == null){
                return syncModel;
            }
            // A model with no body passes; otherwise the adapter maps namespace, account type and
            // account id to an identifier, and that identifier's login state decides whether the
            // model is kept.
            BaseSyncMsgBody baseSyncMsgBody = syncModel.getSyncBody();
            if(baseSyncMsgBody != null
                        && !Login.isLogin(ConfigManager.getInstance().getLoginAdapter().getIdentifier(baseSyncMsgBody.getNamespace(),baseSyncMsgBody.getAccountType(),baseSyncMsgBody.getAccountId()))){
                MessageLog.e("MessageSync", "Login.isLogin false");
                return null;
            }
            return syncModel;
        }
    }
}
