/*
 * Applies a read-position sync: it finds the session whose code is the sid in the body and writes
 * the body's offset into that session's ext map. The session is then saved again through
 * addSessions with the true flag. The task fails when the body is not an
 * UpdateReceiveMessageReadStatusBody, when no session matches, or when the save does not succeed.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.protocol.body.UpdateReceiveMessageReadStatusBody;
import com.taobao.message.sync.common.TaskContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话已读同步处理
 */
public class UpdateReceiveMessageReadStatusTask extends BaseMessageSyncTask {
    @Override
    public void execute(TaskContext context) {
        // A null data object or a body of any other type is rejected before any datasource lookup.
        if (data == null || (!(data.bodyEntity instanceof UpdateReceiveMessageReadStatusBody))) {
            context.onError();
            return;
        }

        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
        SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, identifier);

        List<Code> codes = new ArrayList<>();
        codes.add(new Code(((UpdateReceiveMessageReadStatusBody) data.bodyEntity).sid));
        // The lookup passes a null CallContext, and the later save does the same.
        List<SessionModel> result = sessionDatasource.getSessionsWithCodeList(codes, null);
        if (result == null || result.isEmpty()) {
            context.onError();
            return;
        }
        // Only the first returned session is updated, even if the query returns more than one.
        SessionModel sessionDO = result.get(0);
        Map<String, String> ext = sessionDO.getExt();
        // Sessions without ext get a new map attached, so the put below always has a map to write
        // to.
        if (ext == null) {
            ext = new HashMap<>();
            sessionDO.setExt(ext);
        }
        // The offset is stored as its decimal string, for example offset 42 becomes "42" under
        // getOffsetKey().
        ext.put(getOffsetKey(), String.valueOf(((UpdateReceiveMessageReadStatusBody) data.bodyEntity).offset));
        // The whole result list is saved. The session taken from index 0 was changed in place, so
        // its new ext value is part of this save.
        DBDataResult addResult = sessionDatasource.addSessions(result, true, null);
        if (addResult != null && addResult.success) {
            context.onComplete();
        } else {
            context.onError();
        }
    }

    /**
     * Gives the ext key under which the offset is stored; because the method is public and not
     * final, a subclass that overrides it writes to a different key.
     */
    public String getOffsetKey() {
        return "receiveOffset";
    }
}
