/*
 * Implements IChatInfo for a chat known either by its code or by the target account and session
 * type. getNodeCode resolves the code, opening the session through OpenSessionAction when it is
 * unknown, and caches it in mCode. getSession, getConversationDO and setSessionTagStar all chain
 * off that code and load the SessionModel from the session datasource registered under
 * mIdentifier. getAccountInfoRealTime queries the target account remotely. Starring sends a remote
 * request whose API name comes from the environment config, then writes the tag to the stored
 * session.
 */
package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.listener.OnDataGetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.platform.mtop.sessiontags.SessionTagStarRequest;
import com.taobao.message.platform.mtop.sessiontags.SessionTagUnStarRequest;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.QueryStrategy;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.impl.OpenSessionAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The conversation of a chat screen, given by its code, or by the other side's account: then the
 * session is opened (found in the store, else asked of the server) the first time its code is
 * needed.
 */
public class DefaultChatInfo implements IChatInfo {
    /**
     * Tag written on a starred session; unstarring writes an empty tag instead.
     */
    public static final String STAR_TAG = "star";

    public String mIdentifier;
    /**
     * Volatile so a code set from an async callback is seen by other threads. It stays null until
     * resolved when built from an account.
     */
    public volatile Code mCode;
    public int mTargetAccountType;
    public String mTargetAccountId;
    public int mSessionType;

    public DefaultChatInfo(Code code, String identifier) {
        this.mCode = code;
        this.mIdentifier = identifier;
    }

    public DefaultChatInfo(int targetAccountType, String targetAccountId, int sessionType, String identifier) {
        this.mTargetAccountType = targetAccountType;
        this.mTargetAccountId = targetAccountId;
        this.mSessionType = sessionType;
        this.mIdentifier = identifier;
    }

    public SessionDatasource sessionDatasource() {
        // Looked up on every call, so it can be null when no session store is registered for
        // mIdentifier.
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
    }

    @Override
    public Code getNodeCode() {
        // Returns whatever is cached, so it is null for an account-built chat until the async
        // getNodeCode has succeeded.
        return mCode;
    }

    @Override
    public void getNodeCode(final GetResultListener<Code, Void> listener) {
        if (mCode != null) {
            listener.onSuccess(mCode, null);
            return;
        }
        SessionDatasource datasource = sessionDatasource();
        if (datasource == null) {
            listener.onError("-1", "no session store for " + mIdentifier, null);
            return;
        }
        // Each call made while mCode is still null runs its own open action; the result listener
        // is told the code or the error.
        new OpenSessionAction(datasource).action(mTargetAccountType, mTargetAccountId, mSessionType,
                new GetResultListener<SessionModel, Object>() {
                    @Override
                    public void onSuccess(SessionModel session, Object data) {
                        // Caching the code makes later calls answer at once without opening the
                        // session again.
                        mCode = session.getSessionCode();
                        listener.onSuccess(mCode, null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {
                        listener.onError(errorCode, errorMsg, null);
                    }
                }, CallContext.obtain(mIdentifier));
    }

    public void getSession(final GetResultListener<SessionModel, Void> listener) {
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code code, Void data) {
                SessionDatasource datasource = sessionDatasource();
                // A missing datasource is reported with the same -1 error as a session not found,
                // and only the first session returned is used.
                List<SessionModel> sessions = datasource == null ? null
                        : datasource.getSessionsWithCodeList(Collections.singletonList(code), CallContext.obtain(mIdentifier));
                if (sessions == null || sessions.isEmpty()) {
                    listener.onError("-1", "session not found: " + code, null);
                } else {
                    listener.onSuccess(sessions.get(0), null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void data) {
                listener.onError(errorCode, errorMsg, data);
            }
        });
    }

    @Override
    public void getConversationDO(final GetResultListener<ConversationDO, Void> listener) {
        getSession(new GetResultListener<SessionModel, Void>() {
            @Override
            public void onSuccess(SessionModel session, Void data) {
                // The loaded SessionModel goes through SessionConverter.convert into the
                // ConversationDO handed to the listener.
                listener.onSuccess(SessionConverter.convert(session), null);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void data) {
                listener.onError(errorCode, errorMsg, data);
            }
        });
    }

    @Override
    public void getAccountInfoRealTime(final GetResultListener<Account, Void> listener) {
        AccountDatasource accounts = DataSourceManager.getInstance().get(AccountDatasource.class, mIdentifier);
        // A chat built from a code has no target account id, so this always ends in the -1 error
        // for it.
        if (accounts == null || TextUtils.isEmpty(mTargetAccountId)) {
            listener.onError("-1", "no account to query", null);
            return;
        }
        List<AccountQueryDTO> query = new ArrayList<>();
        query.add(new AccountQueryDTO(mTargetAccountType, mTargetAccountId));
        // REMOTE_ONLY asks the server rather than a local copy, and only the first account in the
        // result is passed on.
        accounts.getAccountsWithQueryDTO(query, QueryStrategy.REMOTE_ONLY, new OnDataGetResultListener<List<Account>, Object>() {
            @Override
            public void onSuccess(List<Account> result, Object data) {
                if (result == null || result.isEmpty()) {
                    listener.onError("-1", "account not found", null);
                } else {
                    listener.onSuccess(result.get(0), null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                listener.onError(errorCode, errorMsg, null);
            }
        }, CallContext.obtain(mIdentifier));
    }

    /**
     * Stars or unstars the conversation on the server, then keeps the tag on the stored session.
     */
    @Override
    public void setSessionTagStar(final GetResultListener<Void, Void> listener, final boolean star) {
        getSession(new GetResultListener<SessionModel, Void>() {
            @Override
            public void onSuccess(final SessionModel session, Void data) {
                // The API name is looked up by the login account type for this identifier. A
                // missing map or key ends with an error before any request is made.
                int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
                Map<String, String> apis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
                String api = apis == null ? null : apis.get(star ? "session_view_star" : "session_view_unstar");
                if (TextUtils.isEmpty(api)) {
                    listener.onError("-1", "star api not available", null);
                    return;
                }
                Map<String, Object> request;
                if (star) {
                    SessionTagStarRequest starRequest = new SessionTagStarRequest();
                    starRequest.setAPI_NAME(api);
                    // The server request carries the session id taken from the session code, not
                    // the code itself.
                    starRequest.setSessionId(SessionCodeConverter.getSessionId(session.getSessionCode()));
                    request = starRequest.toRequestMap();
                } else {
                    SessionTagUnStarRequest unStarRequest = new SessionTagUnStarRequest();
                    unStarRequest.setAPI_NAME(api);
                    unStarRequest.setSessionId(SessionCodeConverter.getSessionId(session.getSessionCode()));
                    request = unStarRequest.toRequestMap();
                }
                // The request goes out asynchronously, so the listener hears back on the
                // connection's result callback.
                ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, new IResultListener() {
                    @Override
                    public void onResult(int code, Map<String, Object> result) {
                        // Any status but 200 is reported with that status as the error code, and
                        // the stored tag is then left as it was.
                        if (code != 200) {
                            listener.onError(String.valueOf(code), "star request failed", null);
                            return;
                        }
                        // The tag is set on the loaded session object and saved back through
                        // addSessions, so later loads see the new star state.
                        session.setSessionTag(star ? STAR_TAG : "");
                        sessionDatasource().addSessions(Collections.singletonList(session), true, CallContext.obtain(mIdentifier));
                        listener.onSuccess(null, null);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void data) {
                listener.onError(errorCode, errorMsg, data);
            }
        });
    }
}
