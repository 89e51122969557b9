/*
 * Handles a re-init request from sync. It resolves the identifier from namespace, account type and
 * user id, deletes that identifier's local session data and mixed-inbox data, and then reruns data
 * initialization through MessageDataInit.reInit with the caller's callback.
 */
package com.taobao.message.platform.init;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.sync.ReInitHandler;

public class MessageDataReInitHandler implements ReInitHandler {

    /**
     * 删除本地数据
     */
    private void cleanLocalData(String identifier) {
        // Exceptions are printed and swallowed, so reInit still runs. If session cleanup throws,
        // the mixed-inbox deletion is skipped.
        try {
            MessageLog.v("MessageSync", "cleanLocalData(" + identifier + ")");
            cleanSessionData(identifier);
            cleanMixInbox(identifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanMixInbox(String identifier) {
        CallContext context = CallContext.obtain(identifier);
        MixInboxHelper mixInboxHelper = new MixInboxHelper(identifier);
        mixInboxHelper.deleteAll(context);
    }

    private void cleanSessionData(String identifier) {
        CallContext context = CallContext.obtain(identifier);
        // Session cleanup goes through the session data source for this identifier, with a fresh
        // call context.
        DataSourceManager.getInstance().get(SessionDatasource.class, identifier).updateLocalData(context);
    }

    @Override
    public void reInit(int namespace, int accountType, String userId, String groupId, final Callback callback) {
        MessageLog.v("MessageSync", "start rebase");
        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, userId);
        // Local data is removed before init restarts, so the new init fills an emptied store.
        cleanLocalData(identifier);
        MessageDataInit.reInit(identifier, callback);
    }
}
