/*
 * Sends one notice's identifying fields to a remote API and reports the outcome to the executor
 * context. handle reads NoticeRequestData from the current task and builds a NoticeRequest from
 * it. The login adapter's account type for mIdentifier selects a map of remote APIs, and the API
 * name comes from its "messageClearUnread" entry. The request then goes out through syncRequest,
 * and the Result decides whether context.onCompleted or context.onError is called.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.mtop.request.NoticeRequest;
import com.alibaba.global.message.ripple.mtop.response.NoticeResponse;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

@SuppressWarnings("rawtypes")
public class UpdateRemoteNoticeTask implements TaskHandler<Notice, NoticeRequestData, Notice> {
    /**
     * Passed to the login adapter on every handle call; its account type picks which environment's
     * remote API map is used.
     */
    public String mIdentifier;

    public UpdateRemoteNoticeTask(String identifier){
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Notice input, Task<NoticeRequestData> currentTask, ExecuteContext<Notice, Notice> context) {
        NoticeRequestData param = currentTask.getData();
        NoticeRequest noticeRequest = new NoticeRequest(param.getUserId(),
            param.getMsgType(),
            param.getMsgId(), param.getChannelId(), param.getGmtCreate());
        int env = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        Map remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(env);
        String api = (String) remoteApis.get("messageClearUnread");
        // A missing or empty API name logs a warning and returns, and neither onCompleted nor
        // onError is called on context on this path.
        if (StringUtils.isEmpty(api)) {
            MessageLog.w("TaskHandler", "NoticeCategoryRequest, api is null");
            return;
        }
        noticeRequest.setApiName(api);
        Result result = ConnectionAdapterManager
                .instance().getConnection(1)
                .syncRequest(noticeRequest, NoticeResponse.class, null, false);
        // A non-null failed Result forwards its own code and message; only a null Result falls
        // back to the fixed code "10000".
        if(result!=null && result.isSuccess()){
            context.onCompleted();
        }else if(result!=null){
            context.onError(result.getErrorCode(),result.getErrorMsg(),"");
        }else{
            context.onError("10000","delete notice failed","");
        }
    }
}
