/*
 * Implements the tree's remote queries over MTOP. Each query looks up its API name in the
 * environment config for an account type and returns an error result without a network call when
 * that name is empty. Otherwise it fills a request object and sends it through
 * syncProcessMtopResponse, which blocks until the connection returns a Result. The two
 * querySessionList overloads page differently, one by session version and one by start time.
 * queryMessageList also turns the raw message entries into content nodes.
 */
package com.taobao.message.msgboxtree.remote.mtop;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.JsonObjectConvert;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.remote.QueryNodeListData;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.MtopMessageboxInboxViewQuerySessionListRequest;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.MtopMessageboxInboxViewQuerySessionListResponse;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionObjectConvert;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.MessageData;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.MtopQueryMessageListRequest;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.MtopQueryMessageListResponse;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.QueryMessageListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import mtopsdk.mtop.util.MtopConvert;

public class MtopTreeRemote implements TreeRemoteInterface {

    /**
     * Account identifier. queryMessageList uses it to look up the account type and the login
     * state.
     */
    public String mIdentifier;

    public MtopTreeRemote(String id) {
        this.mIdentifier = id;
    }

    public static final String TAG = "IM_MtopTreeRemote";

    @Override
    public Result<SessionListData> querySessionList(long sessionVersion, int fetchCount, int accountType) {
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("query_session_list_api_key");
        MessageLog.d(TAG, "querySessionList apiName:" + apiName);
        if (TextUtils.isEmpty(apiName)) {
            // An empty or missing API name ends the call here with code 10000 and no data.
            return Result.obtain("10000", "unknow", null);
        }
        MtopMessageboxInboxViewQuerySessionListRequest request = new MtopMessageboxInboxViewQuerySessionListRequest();
        request.setAPI_NAME(apiName);
        // This overload pages by session version and sets no start time.
        request.setSessionVersion(sessionVersion);
        request.setFetchCount(fetchCount);
        request.setAccountType(accountType);
        return syncProcessMtopResponse(request,
                MtopMessageboxInboxViewQuerySessionListResponse.class, SessionListData.class, new SessionObjectConvert(), false);
    }

    @Override
    public Result<SessionListData> querySessionList(long startTime, int fetchCount, int accountType, String sortBy) {
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("query_session_list_api_key");
        MessageLog.d(TAG, "querySessionList apiName:" + apiName);
        if (TextUtils.isEmpty(apiName)) {
            return Result.obtain("10000", "unknow", null);
        }
        MtopMessageboxInboxViewQuerySessionListRequest request = new MtopMessageboxInboxViewQuerySessionListRequest();
        request.setAPI_NAME(apiName);
        // This overload pages by start time. Its sortBy argument is sent as fromSessionList, and
        // the request's own sortBy is set to null.
        request.setFromSessionList(sortBy);
        request.setFetchCount(fetchCount);
        request.setAccountType(accountType);
        request.setStartTime(startTime);
        request.setSortBy(null);
        return syncProcessMtopResponse(request,
                MtopMessageboxInboxViewQuerySessionListResponse.class, SessionListData.class, new SessionObjectConvert(), false);
    }

    @Override
    public Result<QueryNodeListData> queryMessageList(String sessionId, int fetchCount, long startTime) {
        // Unlike the session queries, the account type is not passed in but derived from
        // mIdentifier through the login adapter.
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("query_message_list_api_key");
        if (TextUtils.isEmpty(apiName)) {
            return Result.obtain("10000", "apiName Empty", null);
        }
        final MtopQueryMessageListRequest request = new MtopQueryMessageListRequest();
        request.setAPI_NAME(apiName);
        final boolean login = Login.isLogin(mIdentifier);
        // The request is flagged NEED_ECODE only when that identifier is logged in.
        request.setNEED_ECODE(login);
        String messageboxId = sessionId;
        // Strips the 8-character session- prefix, so session-123 becomes 123. Other ids are sent
        // unchanged.
        if (!TextUtils.isEmpty(sessionId) && sessionId.startsWith("session-")) {
            messageboxId = sessionId.substring(8);
        }
        request.setAccountType(accountType);
        request.setSessionViewId(messageboxId);
        request.setStartTime(startTime);
        request.setFetchCount(fetchCount);
        Result<QueryMessageListData> result = syncProcessMtopResponse(request, MtopQueryMessageListResponse.class, QueryMessageListData.class, null, false);
        // The payload is built and returned whatever the request outcome. nodeList stays null when
        // the call fails or returns no entries, and is set, possibly empty, otherwise.
        QueryNodeListData queryNodeListData = new QueryNodeListData();
        List<ContentNode> messageModelList = new ArrayList<>();
        if (result != null && result.isSuccess() && result.getData() != null) {
            final List<MessageData> mtopchildren = result.getData().getResult();
            if (mtopchildren != null && !mtopchildren.isEmpty()) {
                for (int j = 0; j < mtopchildren.size(); j++) {
                    MessageData messageData = mtopchildren.get(j);
                    if (messageData != null) {
                        try {
                            // Only entries whose JSON header has type 1, and whose body the
                            // protocol parser turns into a MessageModel, become nodes. All other
                            // entries are skipped.
                            ProtocolInfo.HeadInfo headInfo = JsonUtils.parseObject(messageData.getHeader(), ProtocolInfo.HeadInfo.class);
                            if (headInfo != null && headInfo.type == 1) {
                                Object data = ProtocolParser.processBody(messageData.getBody(), 1);
                                if (data instanceof MessageModel) {
                                    MessageModel messageModel = (MessageModel) data;
                                    messageModelList.add(messageModel);
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one entry is logged and skipped, so the remaining
                            // entries are still processed.
                            MessageLog.e(TAG, e.getMessage());
                        }
                    }
                }
                queryNodeListData.setNodeList(messageModelList);
            }
        }
        return Result.obtain(queryNodeListData);
    }

    /**
     * 同步调用
     */
    public static <N extends BaseOutDo, M> Result<M> syncProcessMtopResponse(IMTOPDataObject iMtopDataObject, Class<N> clazz, Class<M> dataClass, JsonObjectConvert objectConvert, boolean needSession) {
        // Converts the request object to an MTOP request and sends it through the adapter
        // manager's connection for 1. It passes along the response class, the optional converter
        // and the session flag. Every caller in this class passes false for needSession.
        return ConnectionAdapterManager.instance().getConnection(1)
                .syncRequest(MtopConvert.inputDoToMtopRequest(iMtopDataObject), clazz, objectConvert, needSession);
    }
}
