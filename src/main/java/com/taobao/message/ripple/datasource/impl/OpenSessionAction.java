/*
 * Finds or creates the session between the calling account and a target account, and reports
 * either a SessionModel or one of three error codes through the listener. It first asks the
 * SessionDatasource for local sessions matching the target type, id and session type. Exactly one
 * match is returned at once, several matches are an error, and none leads to a network request.
 * The reply's session payload is decoded by ProtocolParser and saved through addSessions, and only
 * then passed to onSuccess. In debug builds, bad input and inconsistent state throw instead of
 * calling onError.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.network.opensession.OpenSessionRequest;
import com.taobao.message.ripple.network.opensession.OpenSessionResponseData;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenSessionAction {
    /**
     * ERROR_CODE_OPENSESSION covers a missing target id, duplicate local sessions, an unregistered
     * API name and downgrade. The other two codes mark save failures and network or parse
     * failures.
     */
    public static final String ERROR_CODE_OPENSESSION  = "error_openSession";//openSession参数问题
    public static final String ERROR_CODE_DB  = "error_openSession_db";//db出错
    public static final String ERROR_CODE_MTOP  = "error_openSession_mtop";//mtop出错
    public SessionDatasource sessionDatasource;
    public OpenSessionAction(SessionDatasource sessionDatasource) {
        this.sessionDatasource = sessionDatasource;
    }

    public void action(final int toAccountType, final String toAccountId,
                       final int sessionType, final GetResultListener<SessionModel, Object> listener, final CallContext callContext) {
        // Debug builds throw here. Release builds report ERROR_CODE_OPENSESSION and stop.
        if (TextUtils.isEmpty(toAccountId)) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("toAccountId is null");
            } else {
                if (listener != null) {
                    listener.onError(ERROR_CODE_OPENSESSION, "toAccountId is null", callContext);
                }
                return;
            }
        }
        /* from local DB **/
        List<SessionModel> localSessions =
                sessionDatasource.getSessionsWithTargetAccountInfo(toAccountType, toAccountId, sessionType, callContext);
        // A null list and an empty list both fall through to the network branch.
        if (null != localSessions && localSessions.size() == 1) {
            if (listener != null) {
                listener.onSuccess(localSessions.get(0), callContext);
            }
            return;
        } else if(null != localSessions && localSessions.size() > 1){
            // Several local sessions for one target are treated as inconsistent state rather than
            // choosing one.
            if(Env.isDebug()){
                throw new IllegalStateException("localSessions => " + localSessions.toString());
            }else{
                if (listener != null) {
                    listener.onError(ERROR_CODE_OPENSESSION, "localSessions size bigger than 1 ", callContext);
                }
                return;
            }
        }else {
            /* from network **/
            String accountId = callContext.getIdentifier();
            // The caller's identifier selects the login account type, which in turn picks the map
            // of remote API names. A missing open_session_api_key entry stops the call below.
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
            String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType)
                    .get("open_session_api_key");
            if(TextUtils.isEmpty(apiName)){
                if(Env.isDebug()){
                    throw new IllegalArgumentException("api name not registered");
                }else{
                    if (listener != null) {
                        listener.onError(ERROR_CODE_OPENSESSION, "api name not registered", callContext);
                    }
                    return;
                }
            }
            /* check downgrade **/
            if(ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()){
                if (listener != null) {
                    listener.onError(ERROR_CODE_OPENSESSION, "message is downgrade", callContext);
                }
                return;
            }
            OpenSessionRequest request = new OpenSessionRequest();
            request.setAPI_NAME(apiName);
            request.setToAccountType(toAccountType);
            request.setToAccountId(toAccountId);
            request.setSessionType(sessionType);
            // Connection type 1 sends the request asynchronously, so every network outcome below
            // is reported from this callback, after action has returned.
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(),new IResultListener(){
                @Override
                public void onResult(int i, Map<String, Object> map) {
                    // Only status 200 with a non-empty map and a non-empty responseData string is
                    // parsed. Any other reply reaches the mtop error at the end.
                    if (200 == i && map != null
                            && !map.isEmpty()) {
                        String responseData = (String) map.get("responseData");
                        if (!TextUtils.isEmpty(responseData)) {
                            try {
                                OpenSessionResponseData jo = JsonUtils.parseObject(responseData,OpenSessionResponseData.class);
                                Result protocolInfo = ProtocolParser.process(jo.session);
                                // The decoded body must be a SessionModel. A failed parse result,
                                // null data or any other entity type falls through to the mtop
                                // error.
                                if (protocolInfo.isSuccess()
                                        && null != protocolInfo.getData()
                                        && null != ((ProtocolInfo) protocolInfo.getData()).bodyEntity
                                        && ((ProtocolInfo) protocolInfo.getData()).bodyEntity instanceof SessionModel) {
                                    SessionModel session = (SessionModel) ((ProtocolInfo) protocolInfo.getData()).bodyEntity;
                                    List<SessionModel> sessions = new ArrayList<>();
                                    sessions.add(session);
                                    // The session is saved locally first, and onSuccess is called
                                    // only when that save reports success.
                                    DBDataResult result = sessionDatasource.addSessions(sessions, false, callContext);
                                    if (null != result && result.success) {
                                        if (listener != null) {
                                            listener.onSuccess(session, callContext);
                                        }
                                        MsgMonitor.commitSuccess("im", "create_session");
                                    } else {
                                        if (listener != null) {
                                            listener.onError(ERROR_CODE_DB, "save to DB error", callContext);
                                        }
                                    }
                                    // Returning here keeps a save failure from also triggering the
                                    // mtop error below.
                                    return;
                                }
                            }catch (Exception e){
                                // Any exception in the try, including one thrown by a listener
                                // callback, is logged and then followed by the mtop error below.
                                MessageLog.e("MessagePushReceiver",e);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onError(ERROR_CODE_MTOP, "mtop return failed", callContext);
                    }
                }
            });
        }
    }
}
