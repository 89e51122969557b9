/*
 * Server step of a delete chain: it builds a NoticeRequest from the request data, finds the delete
 * API name for the account's environment, sends the request and, on a successful reply, passes the
 * unchanged input to the next task. Every failure ends the chain with onError, so the local delete
 * does not run when the server delete fails.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.mtop.MtopApi;
import com.alibaba.global.message.ripple.mtop.request.NoticeRequest;
import com.alibaba.global.message.ripple.mtop.response.NoticeResponse;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

/**
 * Deletes the request's notice (or, with removeAll, every notice of its channel) on the server;
 * only then does the chain go on to the local delete.
 */
@SuppressWarnings("rawtypes")
public class DeleteRemoteNoticeTask implements TaskHandler<Object, NoticeRequestData, Object> {
    public String mIdentifier;

    public DeleteRemoteNoticeTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeRequestData> currentTask, ExecuteContext<Object, Object> context) {
        NoticeRequestData param = currentTask.getData();
        NoticeRequest request = new NoticeRequest(param.getUserId(), param.getMsgType(), param.getMsgId(),
                param.getChannelId(), param.getGmtCreate());
        // Sent as the text "true" or "false", telling the server whether the single notice or the
        // whole channel is meant.
        request.dataParams.put("removeAll", String.valueOf(param.isRemoveAll()));
        // The account type of this identifier selects which environment's API map is read.
        int env = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        Map remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(env);
        String api = remoteApis == null ? null : (String) remoteApis.get(MtopApi.API_NOTICE_DELETE_KEY);
        // With no API name configured the request is never sent and the chain fails with code
        // 10000.
        if (StringUtils.isEmpty(api)) {
            MessageLog.w(TAG, "DeleteRemoteNoticeTask, api is null");
            context.onError("10000", "api is null", "");
            return;
        }
        request.setApiName(api);
        // The result is used on this same thread right after the call, so the task waits for the
        // reply.
        Result result = ConnectionAdapterManager.instance().getConnection(1)
                .syncRequest(request, NoticeResponse.class, null, false);
        // Success forwards input as given; a failed result passes on the server's error code and
        // message, and a null result gets a generic 10000 error.
        if (result != null && result.isSuccess()) {
            context.next(input);
        } else if (result != null) {
            context.onError(result.getErrorCode(), result.getErrorMsg(), "");
        } else {
            context.onError("10000", "delete notice failed", "");
        }
    }
}
