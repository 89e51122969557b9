/*
 * Maps a pushed session JSON string onto a SessionModel, copying the typeData fields and parsing
 * its sessionData string into a map. Any exception during parsing or mapping makes the method
 * return null, or is rethrown when Env reports a debug build.
 */
package com.taobao.message.ripple.protocol.handler;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.protocol.body.ChatSessionBody;

import app.config.online.JsonUtils;

import java.util.Map;

public class SessionBodyHandler implements ProtocolBodyHandler<SessionModel> {
    @Override
    public SessionModel process(String body) {
        try {
            ChatSessionBody sessionBody = JsonUtils.parseObject(body, ChatSessionBody.class);
            SessionModel session = new SessionModel();
            session.setSessionCode(new Code(sessionBody.typeData.sessionId));
            session.setType(sessionBody.typeData.type);
            session.setStatus(sessionBody.typeData.status);
            session.setEntityId(sessionBody.typeData.entityId);
            // sessionData arrives as a JSON string and is parsed into a Map here; the sort time
            // below reads from this parsed map.
            session.setSessionData(JsonUtils.parseObject(sessionBody.typeData.sessionData, Map.class));
            session.setMergeTag(sessionBody.typeData.tag);
            session.setExt(sessionBody.typeData.ext);
            session.setServerTime(sessionBody.typeData.serverTime);
            session.setTarget(sessionBody.typeData.target);
            // The sort time comes from the viewModifyTime entry of sessionData, so this step must
            // follow setSessionData.
            session.setSortTime(ValueUtil.getLong(session.getSessionData(),"viewModifyTime"));
            return session;
        }catch (Exception e){
            if(Env.isDebug()) {
                throw e;
            }
        }
        return null;
    }
}
