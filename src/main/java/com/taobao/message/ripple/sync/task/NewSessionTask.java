/*
 * Handles an incoming session sync item: stores the session carried in the task data, reads it
 * back by its code, and posts the stored row as a session-update event. Every exit reports to the
 * TaskContext exactly once, through either onError or onComplete, unless debug mode throws first.
 * The identifier from the login adapter selects which SessionDatasource instance is written,
 * queried and used for the event.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.sync.common.TaskContext;

import java.util.ArrayList;
import java.util.List;

/**
 * session增量任务处理
 */
public class NewSessionTask extends BaseMessageSyncTask {
    @Override
    public void execute(TaskContext context) {
        // A missing or wrongly typed body becomes null here, and the final else branch then
        // reports it as an error.
        SessionModel sessionDO = data.bodyEntity instanceof SessionModel ? (SessionModel) data.bodyEntity : null;
        if (sessionDO != null) {
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
            // addSessions takes a list, so the single session is wrapped in one.
            List<SessionModel> doList = new ArrayList<>();
            doList.add(sessionDO);
            // One CallContext is reused for both the write and the read-back.
            CallContext callContext = CallContext.obtain(identifier);
            DBDataResult result = DataSourceManager.getInstance().get(SessionDatasource.class, identifier).addSessions(doList, false, callContext);
            if (result == null || !result.success) {
                context.onError();
            } else {
                // doList still holds only the session that was just written, so this builds a
                // one-element code list.
                List<Code> codes = new ArrayList<>();
                for (SessionModel longtailDO : doList) {
                    codes.add(longtailDO.getSessionCode());
                }

                // The session is re-read instead of reusing sessionDO, so the event carries the
                // row as the datasource returns it after the write.
                doList = DataSourceManager.getInstance().get(SessionDatasource.class, identifier).getSessionsWithCodeList(codes, callContext);
                // Exactly one row is required, because the query used one code; zero rows or
                // several rows are both treated as failure.
                if (doList == null || doList.size() != 1) {
                    // In debug builds the mismatch throws with the query result in the message, so
                    // context.onError is not reached there.
                    if(Env.isDebug()){
                        throw new IllegalStateException("query session = "+(doList == null ? "null" : doList.toString()));
                    }
                    context.onError();
                    return;
                }
                Event event = new Event<>();
                event.type = EventType.SessionChangedTypeUpdate.name();
                event.name = "updateSessionFromSync";
                event.content = doList.get(0);
                // The event is posted before onComplete, so listeners are notified before the task
                // reports success.
                DataSourceManager.getInstance().get(SessionDatasource.class, identifier).postEvent(event);
                context.onComplete();
            }
        } else {
            context.onError();
        }
    }
}
