/*
 * Remote step of a notice listing chain: it sends the page request (time window, limit and current
 * page) to the notice list API configured for the account's environment, stores the returned
 * notices and reports them as remote data, then ends the chain with onCompleted. Failures end it
 * with onError and write nothing.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.mtop.MtopApi;
import com.alibaba.global.message.ripple.mtop.request.NoticeListRequest;
import com.alibaba.global.message.ripple.mtop.response.NoticeListResponse;
import com.alibaba.global.message.ripple.task.notice.param.NoticeListRequestData;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for a page of the channel's notices, stores them and hands them on as remote
 * data.
 */
@SuppressWarnings("rawtypes")
public class ListRemoteNoticeTask implements TaskHandler<Object, NoticeListRequestData, List<Notice>> {
    public String mIdentifier;

    public ListRemoteNoticeTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeListRequestData> currentTask, ExecuteContext<Object, List<Notice>> context) {
        NoticeListRequestData param = currentTask.getData();
        // Unlike the category task, this takes the user id from the request data.
        NoticeListRequest request = new NoticeListRequest(param.getUserId(), param.getChannelId(),
                param.getStartTime(), param.getEndTime(), param.getLimit(), param.getCurPage());
        int env = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        Map remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(env);
        String api = remoteApis == null ? null : (String) remoteApis.get(MtopApi.API_NOTICE_LIST_KEY);
        // No configured API name means the request is never sent and the chain fails with 10000.
        if (StringUtils.isEmpty(api)) {
            MessageLog.w(TAG, "ListRemoteNoticeTask, api is null");
            context.onError("10000", "api is null", "");
            return;
        }
        request.setApiName(api);
        Result result = ConnectionAdapterManager.instance().getConnection(1)
                .syncRequest(request, NoticeListResponse.class, null, false);
        // A null result and a failed one both stop the chain, the latter with the server's code
        // and message.
        if (result == null) {
            context.onError("10000", "list notice failed", "");
            return;
        }
        if (!result.isSuccess()) {
            context.onError(result.getErrorCode(), result.getErrorMsg(), "");
            return;
        }
        NoticeListResponse.ListDataResult data = (NoticeListResponse.ListDataResult) result.getData();
        List<Notice> list = new ArrayList<>();
        // A reply without data or without a messageList yields an empty page.
        if (data != null && data.messageList != null) {
            list.addAll(data.messageList);
        }
        NoticeDataSource dataSource = ContainerManager.getInstance().get(mIdentifier, NoticeDataSource.class);
        if (dataSource != null) {
            // saveNotice only adds and overwrites by msgId; stored notices missing from this page
            // stay in the store.
            dataSource.saveNotice(list);
        }
        // Reported even when empty, so the caller learns that the server page has no notices.
        context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_REMOTE, list));
        context.onCompleted();
    }
}
